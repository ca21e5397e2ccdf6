/*
 * Exercises the choice-list adapters directly: the interest list's limit on checked rows, and the
 * specialty list that opens one specialty at a time with its sub-entries. Each test builds an
 * adapter and feeds it TSChoiceData rows. It then acts through row clicks or the adapter's own
 * select and unselect calls, and reads checkedTSChoiceDataList. The first test needs real,
 * laid-out rows, so it measures and lays out a RecyclerView before clicking; the other tests never
 * show a row.
 */
package com.brilario.tsui.views.choicelist

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import com.brilario.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChoiceListTest {

    /**
     * Every row here uses WHITE_SELECT_VIEW, and the interest-list test casts its laid-out
     * children to TSChoiceRowSelectView on that basis.
     */
    private fun white(title: String) = TSChoiceData(title, TSChoiceRow.TSChoiceRowType.WHITE_SELECT_VIEW)

    @Test
    fun interestListRefusesAChoiceBeyondItsLimitUntilOneIsRemoved() {
        val adapter = TSChoiceInterestListViewAdapter().setCheckableLimit(2)
        listOf("Hip", "Knee", "Spine").forEach { adapter.addTSChoiceData(white(it)) }
        val list = RecyclerView(RuntimeEnvironment.getApplication()).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            // Measuring and laying out at a fixed 800 by 1600 pixels makes the RecyclerView create
            // and bind its rows; without it getChildAt has no child to return and the cast below
            // fails.
            measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
            layout(0, 0, 800, 1600)
        }
        val rows = (0 until 3).map { list.getChildAt(it) as TSChoiceRowSelectView }
        // All three are clicked in order against a limit of 2: Hip and Knee take both places and
        // Spine is refused, staying unchecked.
        rows.forEach { it.performClick() }
        assertEquals(listOf(true, true, false), rows.map { it.isChecked })
        assertEquals(listOf("Hip", "Knee"), adapter.checkedTSChoiceDataList.map { it.title })

        // The close button of a chosen row gives its place back.
        rows[0].findViewById<View>(R.id.tsCloseButton)!!.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        // Hip's close button took an ACTION_UP touch and freed a place, so Spine's click now
        // checks it and the checked list becomes Knee, Spine.
        rows[2].performClick()
        assertEquals(listOf("Knee", "Spine"), adapter.checkedTSChoiceDataList.map { it.title })
    }

    @Test
    fun interestListKeepsAChoiceThatArrivesCheckedBeforeItsRowIsShown() {
        val adapter = TSChoiceInterestListViewAdapter().setCheckableLimit(2)
        // setIsChecked is called before the data is added, so the adapter has to count it as
        // checked from the data alone, with no bound row.
        adapter.addTSChoiceData(white("Spine").apply { setIsChecked(true) })
        listOf("Hip", "Knee").forEach { adapter.addTSChoiceData(white(it)) }
        // No row has been shown yet; the choice saved from the list still holds the checked one.
        assertEquals(listOf("Spine"), adapter.checkedTSChoiceDataList.map { it.title })
    }

    @Test
    fun specialtyListTakesOneSpecialtyAtATimeAndShowsItsSubSpecialties() {
        // The callback keeps the list it was handed, so the test can read what the adapter shows
        // after a specialty is selected.
        var shown: SortedList<TSChoiceData>? = null
        val adapter = TSChoiceSpecialtyListViewAdapter { list, tag ->
            shown = list
            // Each call appends two sub-entries named after the tag; for example, tag Ortho gives
            // Ortho sub 1 and Ortho sub 2.
            list.add(white("$tag sub 1")); list.add(white("$tag sub 2"))
        }
        val specialties = listOf("Cardiac", "Ortho", "Spine").map { white(it).setTag(it) }
        specialties.forEach { adapter.addTSChoiceData(it) }

        adapter.selectSpecialty(specialties[1])
        // Reads shown on each call, so it sees the list's contents as they are after select or
        // unselect.
        val titles = { (0 until shown!!.size()).map { shown!!.get(it).title } }
        assertEquals(listOf("Ortho", "Ortho sub 1", "Ortho sub 2"), titles())
        assertEquals(listOf("Ortho"), adapter.checkedTSChoiceDataList.map { it.title })
        // A second specialty can't be taken while one is open.
        assertEquals(IllegalStateException::class.java, runCatching { adapter.selectSpecialty(specialties[2]) }.exceptionOrNull()?.javaClass)

        // Unselecting brings back all three specialties and leaves nothing checked.
        adapter.unselectSpecialty(specialties[1])
        assertEquals(listOf("Cardiac", "Ortho", "Spine"), titles())
        assertEquals(false, adapter.isItemChecked)
    }
}
