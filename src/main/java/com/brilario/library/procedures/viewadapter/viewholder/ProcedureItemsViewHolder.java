/*
 * Shows one procedure row: its name with the current search match highlighted, a phase count, an
 * icon and click handlers. Search text reaches the holder through an observable that the adapter
 * subscribes once; each accepted value is stored and the title is redrawn. setData must run before
 * any title redraw, image load or click, because each of them reads the bound procedure.
 */
package com.brilario.library.procedures.viewadapter.viewholder;

import android.content.res.Resources;
import android.os.Build;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilario.R;
import com.brilario.asset.provider.AssetProvider;
import com.brilario.library.procedures.IProcedureItemListener;
import com.brilario.library.procedures.viewadapter.model.ProcedureViewModel;
import com.brilario.library.ui.recyclerview.adapter.binder.ItemMediaBinder;
import com.brilario.library.ui.recyclerview.adapter.binder.SearchBinder;
import com.brilario.ui.recyclerview.adapter.binder.ItemEventViewBinder;
import com.brilario.ui.recyclerview.adapter.binder.ItemViewBinder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ProcedureItemsViewHolder extends RecyclerView.ViewHolder
    implements ItemMediaBinder, SearchBinder, ItemEventViewBinder, ItemViewBinder {
  // region Constants

  private static final Long INTERVAL = 300L; // millis
  // endregion

  // region Members

  ProcedureViewModel procedure;
  /**
   * Empty by default; an empty search matches at index 0 and yields a zero-length span, so no text
   * is highlighted.
   */
  String searchText = "";
  private int highlightColor;
  private Resources resources;

  // region Views

  @BindView(R.id.procedure_thumbnail_image) ImageView imageView;
  @BindView(R.id.procedure_title_text) TextView procedureTitleText;
  @BindView(R.id.procedure_phase_count_text) TextView phaseCountText;
  @BindView(R.id.procedure_play_button) TextView learnTextView;
  @BindView(R.id.procedure_cell) CardView cardView;
  // endregion
  // endregion

  // region Ctor

  public ProcedureItemsViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    // Resources and the highlight color are read once per holder, after ButterKnife has filled the
    // views.
    resources = phaseCountText.getResources();
    highlightColor = resources.getColor(2131034334);
  }
  // endregion

  // region Rx

  @SuppressWarnings({ "Convert2Lambda", "Anonymous2MethodRef" })
  @Override public final Disposable setSearchObservable(Observable<String> observable) {
    // Emits only after 300 ms with no new text, drops repeats of the last value, and moves
    // delivery to the main thread, where the views are changed.
    return observable.debounce(INTERVAL, TimeUnit.MILLISECONDS)
        .distinctUntilChanged()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<String>() {
          @Override
          public void accept(String s) throws Exception {
            searchText = s;
            setName();
          }
        });
  }

  final void setName() {
    // highlight searched text
    String currentName = procedure.getName().toLowerCase();
    String searchedText = searchText.toLowerCase();
    // Matching ignores case: for the name "Knee Replacement" and the search "rep", index 5 is
    // found and the span covers 5 to 8, the letters "Rep".
    int startIndex = currentName.indexOf(searchedText);
    if (startIndex == -1) {
      procedureTitleText.setText(procedure.getName());
    } else {
      Spannable needle = new SpannableString(procedure.getName());
      needle.setSpan(new BackgroundColorSpan(highlightColor), startIndex, startIndex + searchText.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      procedureTitleText.setText(needle);
    }
  }
  // endregion

  // region ItemViewBinder & ItemMediaBinder & ItemEventViewBinder

  @Override
  public final void loadImage(Object assetProvider) {
    ((AssetProvider) assetProvider).loadImageIntoView(procedure.getIconUuid(), imageView);
  }

  @Override public final void setData(Object data) {
    procedure = (ProcedureViewModel) data;
    // Below Lollipop, CardView pads its content to keep it clear of the rounded corners unless
    // this is turned off.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      cardView.setPreventCornerOverlap(false);
    }

    setName();
    learnTextView.setAllCaps(true);

    int phaseCount = procedure.getPhaseUuids().size();
    // With zero phases the text is cleared; with 3 phases the quantity string for 3 is chosen and
    // 3 is formatted into it.
    if (phaseCount != 0) {
      String plural = resources.getQuantityString(2131558404, phaseCount, phaseCount);
      phaseCountText.setText(plural);
    } else {
      phaseCountText.setText(null);
    }
  }

  @Override public final void setListener(Object itemListener) {
    IProcedureItemListener listener = (IProcedureItemListener) itemListener;
    // The lambdas read the procedure field when clicked, so after a rebind they report the newly
    // bound model.
    itemView.setOnClickListener(view -> listener.onProcedureSelected(procedure));
    learnTextView.setOnClickListener(view -> listener.onProcedurePlayClicked(procedure));
  }
  // endregion
}
