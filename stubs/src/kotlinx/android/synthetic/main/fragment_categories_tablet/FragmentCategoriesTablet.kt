// Stands in for Kotlin Android Extensions' synthetic views of the Hive's fragment_categories_tablet layout
// (the compiler plugin is gone from Kotlin 2): each property finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_categories_tablet

import android.support.v4.app.Fragment
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.brilario.R

val Fragment.my_program_categories_recycler: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.my_program_categories_recycler)!!
val Fragment.my_program_title: TextView get() = view!!.findViewById<TextView>(R.id.my_program_title)!!
val Fragment.my_program_subtitle: TextView get() = view!!.findViewById<TextView>(R.id.my_program_subtitle)!!
val Fragment.my_program_cardview_header: CardView get() = view!!.findViewById<CardView>(R.id.my_program_cardview_header)!!
val Fragment.my_program_number_of_categories: TextView get() = view!!.findViewById<TextView>(R.id.my_program_number_of_categories)!!
