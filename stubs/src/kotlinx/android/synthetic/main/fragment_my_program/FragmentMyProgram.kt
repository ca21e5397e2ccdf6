// Stands in for Kotlin Android Extensions' synthetic views of the Hive's fragment_my_program layout (the
// compiler plugin is gone from Kotlin 2): each property finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_my_program

import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import android.widget.TextView
import com.brilario.R

val Fragment.recyclerView: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.recyclerView)!!
val Fragment.collapsingToolbar: CollapsingToolbarLayout get() = view!!.findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar)!!
val Fragment.myProgramAppBarLayout: AppBarLayout get() = view!!.findViewById<AppBarLayout>(R.id.myProgramAppBarLayout)!!
val Fragment.header: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.header)!!
val Fragment.programName: TextView get() = view!!.findViewById<TextView>(R.id.programName)!!
val Fragment.numberOfCategories: TextView get() = view!!.findViewById<TextView>(R.id.numberOfCategories)!!
