/*
 * Dialog for choosing a mobile operator, kept as an index from 0 to 3, and a SIM type, kept as a
 * string. bind stores the listener and the starting pair, then applySelection shows that pair on
 * the radio buttons. After that, every click goes through onClick, which keeps the operatorIndex
 * and simType fields in step with the buttons. onClick also hides the SIM types an operator lacks.
 * The submit button passes the current pair to the listener and closes the dialog. registerWidgets
 * must fill the button fields before setListeners or bind runs, since both use them.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.lannedor.mbank.parsian.R;

public class OperatorSimTypeDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Receives the result on submit; bind must set it before submit is pressed.
     */
    public OperatorSelectionListener listener;
    /**
     * Set by onClick: 0 Irancell, 1 Hamrah Aval, 2 Rightel, 3 Talia.
     */
    public int operatorIndex;
    /**
     * Set by onClick to "prepaid", "postpaid", "td_lte" or "data".
     */
    public String simType;
    public Button submitButton;
    public RadioButton irancellRb;
    public RadioButton hamrahAvalRb;
    public RadioButton rightelRb;
    public RadioButton rightelDataRb;
    public RadioButton taliaRb;
    public RadioButton prepaidRb;
    public RadioButton postpaidRb;
    public RadioButton tdLteRb;


    public OperatorSimTypeDialog(@NonNull Context context) {
        super(context, R.layout.operator_sim_type_chooser, true);
    }

    /**
     * The operator is chosen with callOnClick, so onClick's visibility and fallback logic run and
     * operatorIndex is updated. The SIM type uses setChecked only, which leaves the simType field
     * as bind stored it. An index outside 0 to 3, or an unknown string, selects nothing. simType
     * must not be null, because a switch on a null String throws NullPointerException.
     */
    public final void applySelection(int operatorIndex, String simType) {
        switch (operatorIndex) {
            case 0:
                irancellRb.callOnClick();
                break;
            case 1:
                hamrahAvalRb.callOnClick();
                break;
            case 2:
                rightelRb.callOnClick();
                break;
            case 3:
                taliaRb.callOnClick();
                break;
        }

        switch (simType) {
            case "prepaid":
                prepaidRb.setChecked(true);
                break;
            case "postpaid":
                postpaidRb.setChecked(true);
                break;
            case "td_lte":
                tdLteRb.setChecked(true);
                break;
            case "data":
                rightelDataRb.setChecked(true);
                break;
        }
    }

    @Override
    public void registerWidgets() {
        irancellRb = findViewById(R.id.irancell_rb);
        hamrahAvalRb = findViewById(R.id.hamrah_aval_rb);
        rightelRb = findViewById(R.id.rightel_rb);
        rightelDataRb = findViewById(R.id.rightelData);
        taliaRb = findViewById(R.id.talia_rb);
        postpaidRb = findViewById(R.id.postpaid_rb);
        prepaidRb = findViewById(R.id.prepaid_rb);
        tdLteRb = findViewById(R.id.td_lte_rb);
        submitButton = findViewById(R.id.submit_button);
    }

    @Override
    public void setListeners() {
        irancellRb.setOnClickListener(this);
        hamrahAvalRb.setOnClickListener(this);
        rightelRb.setOnClickListener(this);
        taliaRb.setOnClickListener(this);
        prepaidRb.setOnClickListener(this);
        postpaidRb.setOnClickListener(this);
        tdLteRb.setOnClickListener(this);
        rightelDataRb.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    public void bind(OperatorSelectionListener listener, int operatorIndex, String simType) {
        this.listener = listener;
        this.operatorIndex = operatorIndex;
        this.simType = simType;
        applySelection(operatorIndex, simType);
    }

    @Override
    public void onClick(View v) {
        // Each operator case checks its own button and unchecks the other three, and each SIM-type
        // case does the same for the four SIM buttons, so exactly one of each is checked after any
        // click.
        switch (v.getId()) {
            case R.id.irancell_rb:
                // The TD-LTE option is visible only for operator 0, and the data option only for
                // operator 2.
                tdLteRb.setVisibility(View.VISIBLE);
                rightelDataRb.setVisibility(View.GONE);

                // Data is hidden for Irancell, so a checked data choice falls back to prepaid.
                // Routing this through callOnClick also sets simType to "prepaid".
                if (rightelDataRb.isChecked())
                    prepaidRb.callOnClick();

                irancellRb.setChecked(true);
                hamrahAvalRb.setChecked(false);
                rightelRb.setChecked(false);
                taliaRb.setChecked(false);
                operatorIndex = 0;
                break;
            case R.id.hamrah_aval_rb:
                tdLteRb.setVisibility(View.GONE);
                rightelDataRb.setVisibility(View.GONE);

                // TD-LTE and data are hidden for this operator. If one was checked, fall back to
                // prepaid so the chosen SIM type is never a hidden option.
                if (tdLteRb.isChecked() || rightelDataRb.isChecked())
                    prepaidRb.callOnClick();

                irancellRb.setChecked(false);
                hamrahAvalRb.setChecked(true);
                rightelRb.setChecked(false);
                taliaRb.setChecked(false);
                operatorIndex = 1;
                break;
            case R.id.rightel_rb:
                tdLteRb.setVisibility(View.GONE);
                rightelDataRb.setVisibility(View.VISIBLE);

                // TD-LTE is hidden for Rightel, so the same fallback to prepaid applies.
                if (tdLteRb.isChecked())
                    prepaidRb.callOnClick();

                irancellRb.setChecked(false);
                hamrahAvalRb.setChecked(false);
                rightelRb.setChecked(true);
                taliaRb.setChecked(false);
                operatorIndex = 2;
                break;
            case R.id.talia_rb:
                tdLteRb.setVisibility(View.GONE);
                rightelDataRb.setVisibility(View.GONE);

                // Talia hides both options and uses the same fallback as operator 1.
                if (tdLteRb.isChecked() || rightelDataRb.isChecked())
                    prepaidRb.callOnClick();

                irancellRb.setChecked(false);
                hamrahAvalRb.setChecked(false);
                rightelRb.setChecked(false);
                taliaRb.setChecked(true);
                operatorIndex = 3;
                break;
            // The SIM-type cases change only simType and leave operatorIndex as it was.
            case R.id.prepaid_rb:
                postpaidRb.setChecked(false);
                prepaidRb.setChecked(true);
                rightelDataRb.setChecked(false);
                tdLteRb.setChecked(false);
                simType = "prepaid";
                break;
            case R.id.postpaid_rb:
                postpaidRb.setChecked(true);
                prepaidRb.setChecked(false);
                rightelDataRb.setChecked(false);
                tdLteRb.setChecked(false);
                simType = "postpaid";
                break;
            case R.id.td_lte_rb:
                postpaidRb.setChecked(false);
                prepaidRb.setChecked(false);
                rightelDataRb.setChecked(false);
                tdLteRb.setChecked(true);
                simType = "td_lte";
                break;
            case R.id.rightelData:
                postpaidRb.setChecked(false);
                prepaidRb.setChecked(false);
                tdLteRb.setChecked(false);
                rightelDataRb.setChecked(true);
                simType = "data";
                break;
            // Sends the current operatorIndex and simType, including any value left by a fallback,
            // then dismisses.
            case R.id.submit_button:
                listener.onOperatorSelected(operatorIndex, simType);
                dismiss();
                break;
        }
    }

}
