package androidx.compose.ui.input.pointer.util;

import com.brilario.analytics.receivers.ShareReceiver;
import com.brilario.injection.FragmentModule;

import javax.inject.Provider;

/** Case 0 provides a calendar set to now (the procedure list's reference date), case 1 the share receiver's class. */
public final class CalendarOrReceiverClassProvider implements Provider {
  public final Object delegate;
  public final int switchId;

  public CalendarOrReceiverClassProvider(Object delegate, int switchId) {
    this.delegate = delegate;
    this.switchId = switchId;
  }

  @Override
  public final Object get() {
    switch (this.switchId) {
      case 0:
        return java.util.Calendar.getInstance();
      default:
        return ShareReceiver.class;
    }
  }
}
