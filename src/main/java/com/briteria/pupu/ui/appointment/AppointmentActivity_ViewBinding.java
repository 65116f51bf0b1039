package com.briteria.pupu.ui.appointment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity_ViewBinding;

/**
 * Assigns AppointmentActivity's four view fields by id and clears them on unbind. The one-argument
 * constructor looks the views up in the window's decor view. Each lookup goes through
 * findRequiredViewAsType, which takes the view id, a field description and the expected class.
 */
public class AppointmentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AppointmentActivity target;

  public AppointmentActivity_ViewBinding(AppointmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppointmentActivity_ViewBinding(AppointmentActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mYear = Utils.findRequiredViewAsType(source, R.id.calendar_year, "field 'mYear'", TextView.class);
    target.mMonth = Utils.findRequiredViewAsType(source, R.id.calendar_month, "field 'mMonth'", TextView.class);
    target.mCurrentDay = Utils.findRequiredViewAsType(source, R.id.calendar_current_day, "field 'mCurrentDay'", TextView.class);
  }

  @Override
  public void unbind() {
    AppointmentActivity target = this.target;
    // unbind may run only once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarView = null;
    target.mYear = null;
    target.mMonth = null;
    target.mCurrentDay = null;

    // This class clears its own fields first, then the base binding does its own unbind.
    super.unbind();
  }
}
