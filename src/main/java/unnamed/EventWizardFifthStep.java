/*
 * Collects the schedule of a regular payment. The next button checks the start date and period
 * count, writes them into the wizard's shared RegularEventWizardFragment.regularEvent and then
 * calls the listener's fifth-step callback. findViews must run before setListeners, since the
 * click handler reads the views it finds. The listener is read only when a valid tap happens, so
 * it must be set by then.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.lannedor.mbank.databaseModel.RegularEvent;
import com.lannedor.mbank.parsian.R;
import com.lannedor.mbank.view.CustomButton;
import com.lannedor.mbank.view.CustomEditText;

/** A step of RegularEventWizardFragment; it reports to the wizard through its listener: the start day (Shamsi year/month/day), the period and how many periods apart. */
public class EventWizardFifthStep extends BaseFragment {

    public ReasonSelectionListener wizardListener;
    public CustomEditText startDateEditText;
    public RadioGroup periodGroup;
    public CustomEditText periodCountEditText;
    public CustomButton nextButton;

    public void setWizardListener(ReasonSelectionListener wizardListener) {
        this.wizardListener = wizardListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.event_wizard_fifth_step, container, false);
    }

    @Override
    public void findViews() {
        startDateEditText = (CustomEditText) findView(R.id.start_date_edit_text);
        periodGroup = (RadioGroup) findView(R.id.period_group);
        periodCountEditText = (CustomEditText) findView(R.id.period_count_edit_text);
        nextButton = (CustomButton) findView(R.id.next_button);
    }

    @Override
    public void setListeners() {
        // Prefills today's date as CalendarDate formats it, so a field the user leaves untouched
        // holds the current Shamsi day.
        startDateEditText.setText(new CalendarDate().getFormattedDate());
        nextButton.setOnClickListener(v -> {
            // Both fields must match their pattern before anything is written, so a rejected tap
            // leaves regularEvent unchanged; for example "1402/7/15" with a count of "3" passes,
            // while "1402-7-15" or an empty count stops here.
            if (!matches(startDateEditText, "\\d{1,4}/\\d{1,2}/\\d{1,2}", R.string.invalid_start_time_error)
                    || !matches(periodCountEditText, "\\d{1,9}", R.string.field_required))
                return;
            RegularEvent event = RegularEventWizardFragment.regularEvent;
            String[] date = startDateEditText.getText().toString().split("/");
            CalendarDate start = new CalendarDate();
            // The digit limits keep every part within int, so parseInt cannot overflow;
            // "1402/7/15" sets year 1402, month 7 and day 15.
            start.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]));
            event.setExecuteStartDay(start.getTimeInMillis());
            // Both the millisecond start and the typed text are stored; the summary step shows the
            // text form.
            event.setExecuteStartDate(startDateEditText.getText().toString());
            // the radios are in period order: day 0, week 1, month 2
            event.setPeriod(periodGroup.indexOfChild(periodGroup.findViewById(periodGroup.getCheckedRadioButtonId())));
            // Nine digits stay below the int limit, so this parse cannot overflow either.
            event.setPeriodCount(Integer.parseInt(periodCountEditText.getText().toString()));
            wizardListener.onFifthStepCompleted();
        });
    }
}
