/*
 * Walks the user through a multi-step wizard that builds one recurring payment, shown as child
 * fragments in a single container, then saves the resulting scheduled events locally. Each step
 * reports to wizardListener, which opens the next step. Opening a step replaces the container,
 * pushes it onto the child back stack and raises stepIndex, the number the label shows. Back
 * presses go to the open steps first and otherwise pop one step. Manual events are saved at once,
 * while auto-executed ones need authentication with request code 1078, and then a transfer call
 * whose success saves the events and closes the fragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;

import com.lannedor.mbank.databaseModel.Event;
import com.lannedor.mbank.databaseModel.RegularEvent;
import com.lannedor.mbank.enums.AccountType;
import com.lannedor.mbank.enums.EventType;
import com.lannedor.mbank.enums.SnackType;
import com.lannedor.mbank.enums.TransactionStatus;
import com.lannedor.mbank.network.BaseModel.BaseRequest;
import com.lannedor.mbank.network.request.AutoAchTransferRequest;
import com.lannedor.mbank.network.request.AutoTransferRequest;
import com.lannedor.mbank.network.response.AutoAchTransferResponse;
import com.lannedor.mbank.network.response.AutoTransferResponse;
import com.lannedor.mbank.parsian.R;
import com.lannedor.mbank.view.CustomTextView;
import com.lannedor.mbank.workmanager.EventNotificationWorker;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

public class RegularEventWizardFragment extends BaseFragment implements ProfileEventListener {


    /**
     * Static, and replaced by a fresh PAYMENT-type event each time onViewCreated runs. This class
     * reads the target type, the auto-execute flag and all schedule fields from it.
     */
    public static RegularEvent regularEvent;
    /**
     * Static, and overwritten whenever a step reports a description through onDescriptionEntered.
     */
    public static String pendingDescription;
    public EventWizardFirstStep firstStep;
    public EventWizardSecondStep secondStep;
    public EventWizardThirdStep thirdStep;
    public EventWizardFourthStep fourthStep;
    public EventWizardFifthStep fifthStep;
    public EventWizardSixthStep sixthStep;
    public FragmentManager childFragmentManager;
    public CustomTextView stepNumberTextView;
    /**
     * Set to 0 when the view is created and becomes 1 when showFirstStep runs. onBackPressed
     * switches on it and updateStepNumber prints it.
     */
    public int stepIndex = 0;
    /**
     * True until the first showStep call, so the first step appears without the slide animations.
     */
    public boolean firstTransition = true;
    public ReasonSelectionListener wizardListener;
    /**
     * Set just before the closing onBackPressed call, so that onBackPressed lets that press
     * through instead of popping a step.
     */
    public boolean completed = false;

    @Override
    public boolean onBackPressed() {
        if (completed)
            return false;
        // Cases fall through, so every later step is asked as well
        switch (stepIndex) {
            case 1:
                if (firstStep != null && firstStep.onBackPressed())
                    return true;
            case 2:
                if (secondStep != null && secondStep.onBackPressed())
                    return true;
            case 3:
                if (thirdStep != null && thirdStep.onBackPressed())
                    return true;
            case 4:
                if (fourthStep != null && fourthStep.onBackPressed())
                    return true;
            case 5:
                if (fifthStep != null && fifthStep.onBackPressed())
                    return true;
            case 6:
                if (sixthStep != null && sixthStep.onBackPressed())
                    return true;
        }
        // Above step 1, one back-stack entry is popped and the counter lowered. For example, from
        // step 3 the second step returns and the label reads 2. At step 1 the press goes to the
        // superclass.
        if (stepIndex > 1) {
            // The summary is not counted, so popping it leaves the number as it is
            if (!(childFragmentManager.findFragmentById(R.id.wizard_fragment_container) instanceof EventWizardSummaryStep))
                stepIndex--;
            childFragmentManager.popBackStack();
            // Step four is stepped over for targets other than IBAN when going back
            if (stepIndex == 4 && regularEvent.getTargetType() != AccountType.IBAN.getCode())
                stepIndex--;
            updateStepNumber();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void findViews() {
        stepNumberTextView = (CustomTextView) findView(R.id.step_number_text_view);
    }

    @Override
    public void setListeners() {
        super.setListeners();
        // Steps receive this object when they are opened, so it has to be assigned before the
        // first step is created, or they get null.
        wizardListener = new ReasonSelectionListener() {
            @Override
            public void onFirstStepCompleted() {
                openSecondStep();
            }

            @Override
            public void onThirdStepCompleted() {
                // Targets other than IBAN skip the fourth step. stepIndex is raised here and again
                // in openFifthStep, so the label jumps from 3 to 5.
                if (regularEvent.getTargetType() != AccountType.IBAN.getCode()) {
                    stepIndex++;
                    openFifthStep();
                } else
                    openFourthStep();
            }

            @Override
            public void onSecondStepCompleted() {
                openThirdStep();
            }

            @Override
            public void onFourthStepCompleted() {
                openFifthStep();
            }

            @Override
            public void onSixthStepCompleted() {
                openSummaryStep();
            }

            @Override
            public void onDescriptionEntered(String description) {
                pendingDescription = description;
            }

            @Override
            public void onFifthStepCompleted() {
                openSixthStep();
            }

            @Override
            public void onWizardFinished(String description) {
                // Auto-executed events go through authentication first. The result arrives in
                // onAuthenticationComplete, and the events are saved only after the server accepts
                // the transfer.
                if (regularEvent.isAutoExecute()) {
                    // A description, when present, is passed along with the authentication
                    // request.
                    if (description != null)
                        RequestManager.getInstance().authenticateWithDescription(RegularEventWizardFragment.this, 1078, description);
                    else
                        RequestManager.getInstance().authenticate(RegularEventWizardFragment.this, 1078);
                } else {
                    // Events that are not auto-executed need no server call, so they are stored at
                    // once.
                    createScheduledEvents();
                    SnackbarHelper.show(getBaseActivity(), snackAnchorView, 0, SnackType.INFO, getString(R.string.event_added));
                    completed = true;
                    getBaseActivity().onBackPressed();
                }
            }
        };
    }

    @Override
    public CharSequence getSubtitle() {
        return getString(R.string.event_subject_type);
    }

    @Override
    public int getMenuId() {
        return 1022;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.register_event);
    }

    // onViewCreated starts the wizard anew at its first step, so a recreated wizard restores none of
    // the old steps.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_regular_event_wizrd, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        regularEvent = new RegularEvent();
        regularEvent.setEventType(EventType.PAYMENT);
        stepIndex = 0;
        // Must be set before showFirstStep, because showStep begins its transaction on this
        // manager.
        childFragmentManager = getChildFragmentManager();
        showFirstStep();
    }

    /**
     * Every open*Step method keeps this order: create the step, hand it the listener, show it,
     * then raise stepIndex and refresh the label.
     */
    public final void showFirstStep() {
        firstStep = new EventWizardFirstStep();
        firstStep.setWizardListener(wizardListener);
        showStep(firstStep);
        stepIndex++;
        updateStepNumber();
    }

    public final void openSecondStep() {
        secondStep = new EventWizardSecondStep();
        secondStep.setWizardListener(wizardListener);
        showStep(secondStep);
        stepIndex++;
        updateStepNumber();
    }

    public final void openThirdStep() {
        thirdStep = new EventWizardThirdStep();
        thirdStep.setWizardListener(wizardListener);
        showStep(thirdStep);
        stepIndex++;
        updateStepNumber();
    }

    public final void openFourthStep() {
        fourthStep = new EventWizardFourthStep();
        fourthStep.setWizardListener(wizardListener);
        showStep(fourthStep);
        stepIndex++;
        updateStepNumber();
    }

    public final void openFifthStep() {
        fifthStep = new EventWizardFifthStep();
        fifthStep.setWizardListener(wizardListener);
        showStep(fifthStep);
        stepIndex++;
        updateStepNumber();
    }

    public final void openSixthStep() {
        sixthStep = new EventWizardSixthStep();
        sixthStep.setWizardListener(wizardListener);
        showStep(sixthStep);
        stepIndex++;
        updateStepNumber();
    }

    /**
     * The summary is not counted: stepIndex and the label keep the number of the last step.
     */
    public final void openSummaryStep() {
        EventWizardSummaryStep summaryStep = new EventWizardSummaryStep();
        summaryStep.setWizardListener(wizardListener);
        showStep(summaryStep);
    }

    public final void updateStepNumber() {
        stepNumberTextView.setText(String.valueOf(stepIndex));
    }

    /**
     * replace swaps the fragment in the container, and addToBackStack records the swap so that
     * popBackStack in onBackPressed restores the previous step. commit only schedules the
     * transaction, which runs later on the main thread.
     */
    public void showStep(BaseFragment f) {
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        // The third and fourth animations are the pop animations, used when onBackPressed pops a
        // step.
        if (!firstTransition)
            fragmentTransaction.setCustomAnimations(
                    R.anim.enter_from_left, R.anim.exit_from_right,
                    R.anim.enter_from_right, R.anim.exit_from_left
            );
        else
            firstTransition = false;
        fragmentTransaction.replace(R.id.wizard_fragment_container, f);
        fragmentTransaction.addToBackStack(String.valueOf(f.getId()));
        fragmentTransaction.commit();
    }

    public final void createScheduledEvents() {

        // Seven days after now. Manual events dated before this are marked READY_TO_EXECUTE below.
        final long THRESHOLD = Clock.addDays(Clock.now(), 7);
        // The regular event is saved even when the loop makes no events, for example when
        // getExecuteTime() is 0.
        LocalDataRepository.getInstance().saveRegularEvent(regularEvent);
        // Occurrence i is dated by Clock.calculateExecuteDate from the start day, the period and
        // the period count, with i as the occurrence index.
        for (int i = 0; i < regularEvent.getExecuteTime(); i++) {
            Event event = null;
            if (regularEvent.isAutoExecute()) {
                if (regularEvent.getTargetType() == AccountType.DEPOSIT.ordinal()) {
                    event = new Event.AutoTransferEventBuilder()
                            .title(regularEvent.getTitle()).amount(regularEvent.getAmount())
                            .sourceId((regularEvent.getSourceId())).regularEventId(regularEvent.getId())
                            .peopleId(regularEvent.getPeopleId()).target(regularEvent.getTarget())
                            .executeDate
                                    (Clock.calculateExecuteDate(regularEvent.getExecuteStartDay(), regularEvent.getPeriod(),
                                            regularEvent.getPeriodCount(), i).getTimeInMillis())
                            .transactionStatus(TransactionStatus.AUTO_EXECUTE).notificationDate(1).build();
                    // The id is the absolute value of a random long. Math.abs leaves
                    // Long.MIN_VALUE negative, so a negative id is possible though rare.
                    event.setId(Math.abs(new Random().nextLong()));
                } else if (regularEvent.getTargetType() == AccountType.IBAN.ordinal()) {
                    event = new Event.AutoAchTransferEventBuilder()
                            .title(regularEvent.getTitle()).amount(regularEvent.getAmount())
                            .sourceId((regularEvent.getSourceId())).regularEventId(regularEvent.getId())
                            .peopleId(regularEvent.getPeopleId()).target(regularEvent.getTarget()).reasonCode(regularEvent.getReasonCode())
                            .reasonTitle(regularEvent.getReasonTitle())
                            .executeDate
                                    (Clock.calculateExecuteDate(regularEvent.getExecuteStartDay(), regularEvent.getPeriod(),
                                            regularEvent.getPeriodCount(), i).getTimeInMillis())
                            .transactionStatus(TransactionStatus.AUTO_EXECUTE).notificationDate(1).build();
                    // The id joins the first 10 characters of the server reference id with the
                    // occurrence index. For example, reference "1234567890AB" and i = 3 give
                    // 12345678903. The reference id must already be set, as the success callback
                    // of submitAchTransfer does, and must start with 10 digits, or substring or
                    // parseLong throws.
                    event.setId(Long.parseLong(regularEvent.getReferenceId().substring(0, 10).concat(String.valueOf(i))));
                }
            } else {
                // Manual events carry the target details and a fresh track id for each occurrence,
                // and start as NOT_EXECUTE.
                event = new Event.Builder().title(regularEvent.getTitle())
                        .amount(regularEvent.getAmount()).autoExecute(regularEvent.isAutoExecute()).
                                eventType(EventType.PAYMENT).sourceId(regularEvent.getSourceId())
                        .regularEventId(regularEvent.getId()).peopleId(regularEvent.getPeopleId())
                        .targetType(regularEvent.getTargetType()).target(regularEvent.getTarget())
                        .targetName(regularEvent.getTargetName()).reasonCode(regularEvent.getReasonCode())
                        .reasonTitle(regularEvent.getReasonTitle()).trackId(TrackIdGenerator.generate(getBaseActivity())).
                                regularEvent(true).executeDate
                        (Clock.calculateExecuteDate(regularEvent.getExecuteStartDay(), regularEvent.getPeriod(),
                                regularEvent.getPeriodCount(), i).getTimeInMillis())
                        .transactionStatus(TransactionStatus.NOT_EXECUTE).notificationDate(1).build();
                event.setId(Math.abs(new Random().nextLong()));
                // A manual event dated before THRESHOLD, for example three days from now, is
                // upgraded to READY_TO_EXECUTE before saving.
                if (!event.isAutoExecute() && event.getExecuteDate() < THRESHOLD)
                    event.setTransactionStatus(TransactionStatus.READY_TO_EXECUTE);
            }
            // Null only for an auto-executed event whose target type is neither deposit nor IBAN,
            // and nothing is saved for it. A saved event gets its reminder at its execute date.
            if (event != null) {
                LocalDataRepository.getInstance().saveEvent(event);
                WorkManagerProvider.getWorkManager(getBaseActivity()).enqueue(new OneTimeWorkRequest.Builder(EventNotificationWorker.class)
                        .setInputData(new Data.Builder().putLong("event_id", event.getId()).build())
                        .setInitialDelay(event.getExecuteDate() - Clock.now(), TimeUnit.MILLISECONDS).build());
            }
        }

    }

    @Override
    public void onCardInformationNotComplete(int requestCode, long timeInMillis) {

    }

    @Override
    public void onRegisterNotComplete(int requestCode, long timeInMillis) {
        SnackbarHelper.showRegisterRequired(this);
    }

    @Override
    public void onAuthenticationComplete(int requestCode, BaseRequest.AuthenticationBean credential, long timeInMillis) {
        // Only the code passed to RequestManager in onWizardFinished is handled. The target type
        // picks which transfer API is called.
        if (requestCode == 1078) {
            if (regularEvent.getTargetType() == AccountType.DEPOSIT.ordinal())
                submitTransfer(credential);
            else if (regularEvent.getTargetType() == AccountType.IBAN.ordinal())
                submitAchTransfer(credential);
        }
    }

    /**
     * Registers an automatic ACH transfer to the IBAN target. It uses the amount, schedule and
     * reason from the wizard, the deposit number of the source account and a new tracker id.
     */
    public final void submitAchTransfer(BaseRequest.AuthenticationBean credential) {
        showProgress();
        AutoAchTransferRequest.Builder requestBuilder = new AutoAchTransferRequest.Builder(credential);
        requestBuilder.amount(regularEvent.getAmount()).startDate(regularEvent.getExecuteStartDate())
                .termLength(regularEvent.getPeriodCount())
                .termType(StringUtils.toTermType(regularEvent.getPeriod())).ownerName(regularEvent.getTargetName())
                .ibanNumber(regularEvent.getTarget())
                .sourceDepositNumber(AccountCardStore.getInstance().getAccount(regularEvent.getSourceId()).getDepositNumber())
                .transactionCount(regularEvent.getExecuteTime()).reasonCode(regularEvent.getReasonCode())
                .reasonTitle(regularEvent.getReasonTitle()).
                trackerId(TrackIdGenerator.generate(getBaseActivity()));
        AutoAchTransferRequest request = requestBuilder.build();

        ApiClient.getInstance().createService(AutoTransferApi.class)
                .autoAchTransfer(request).enqueue(new ApiCallback<AutoAchTransferResponse>(getBaseActivity(), "auto_ach_transfer") {
            @Override
            public void onSuccess(Call<AutoAchTransferResponse> call, Response<AutoAchTransferResponse> response) {
                // Stored before createScheduledEvents, whose IBAN branch builds the event ids from
                // this reference id.
                regularEvent.setReferenceId(response.body().getReferenceId());
                createScheduledEvents();
                SnackbarHelper.show(getBaseActivity(), snackAnchorView, 0, SnackType.INFO, getString(R.string.event_added));
                completed = true;
                getBaseActivity().onBackPressed();
            }
        });
    }

    /**
     * Same flow for deposit targets: the destination is the target deposit number, tryCountDay is
     * fixed at 1 and no reason is sent.
     */
    public final void submitTransfer(BaseRequest.AuthenticationBean credential) {
        showProgress();
        AutoTransferRequest.Builder requestBuilder = new AutoTransferRequest.Builder(credential);
        requestBuilder.amount(regularEvent.getAmount()).startDate(regularEvent.getExecuteStartDate())
                .termLength(regularEvent.getPeriodCount()).termType(StringUtils.toTermType(regularEvent.getPeriod()))
                .destinationDepositNumber(regularEvent.getTarget())
                .sourceDepositNumber(AccountCardStore.getInstance().getAccount(regularEvent.getSourceId()).getDepositNumber())
                .transactionCount(regularEvent.getExecuteTime()).tryCountDay(1).
                trackerId(TrackIdGenerator.generate(getBaseActivity()));
        AutoTransferRequest request = requestBuilder.build();

        ApiClient.getInstance().createService(AutoTransferApi.class)
                .autoTransfer(request).enqueue(new ApiCallback<AutoTransferResponse>(getBaseActivity(), "auto_transfer") {
            @Override
            public void onSuccess(Call<AutoTransferResponse> call, Response<AutoTransferResponse> response) {
                // The serial number from the response becomes the reference id before the events
                // are created.
                regularEvent.setReferenceId(response.body().getSerialNumber());
                createScheduledEvents();
                SnackbarHelper.show(getBaseActivity(), snackAnchorView, 0, SnackType.INFO, getString(R.string.event_added));
                completed = true;
                getBaseActivity().onBackPressed();
            }
        });
    }
}
