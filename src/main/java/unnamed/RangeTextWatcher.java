/*
 * Date text watcher bound to one end of a RangeDateSelector: kind 0 writes selector.d and any
 * other kind writes selector.e. b stores the given date and a clears that field to null; both then
 * call selector.a with the start and end layouts and the validator, so the range is rechecked
 * after every change.
 */
package unnamed;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.RangeDateSelector;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;

public final class RangeTextWatcher extends com.google.android.material.datepicker.g {
   public final byte kind;
   public final RangeDateSelector selector;
   public final TextInputLayout startLayout;
   public final TextInputLayout endLayout;
   public final z13 validator;


   @Override
   public final void b(Long date) {
      switch (this.kind) {
      case 0:
         this.selector.d = date;
         this.selector.a(this.startLayout, this.endLayout, this.validator);
         return;
      default:
         this.selector.e = date;
         this.selector.a(this.startLayout, this.endLayout, this.validator);
         return;
      }

   }

   @Override
   public final void a() {
      switch (this.kind) {
      case 0:
         this.selector.d = null;
         this.selector.a(this.startLayout, this.endLayout, this.validator);
         return;
      default:
         this.selector.e = null;
         this.selector.a(this.startLayout, this.endLayout, this.validator);
         return;
      }

   }

   /**
    * The first four values go to the superclass; textInputLayout and constraints are not kept in
    * this class's own fields.
    */
   public RangeTextWatcher(RangeDateSelector selector, String textInputFormat, SimpleDateFormat dateFormat, TextInputLayout textInputLayout, CalendarConstraints constraints, TextInputLayout startLayout, TextInputLayout endLayout, z13 validator, byte kind) {
      super(textInputFormat, dateFormat, textInputLayout, constraints);
      this.kind = kind;

      this.selector = selector;
      this.startLayout = startLayout;
      this.endLayout = endLayout;
      this.validator = validator;
   }
}
