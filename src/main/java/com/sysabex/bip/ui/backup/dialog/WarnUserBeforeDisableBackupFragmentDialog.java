/*
 * Dialog that asks users to confirm turning off backup by typing the last two characters of their
 * own phone number, one per field. initDialog attaches itself to the backup presenter and stores
 * the two expected characters. It shows the formatted number with those characters cut off, and it
 * disables confirm. Text-change handlers enable confirm once both fields hold text. verifyCode
 * compares case-insensitively and, on a match, asks the presenter for backup state 0 and sends a
 * logout-sessions request. The presenter reports back through onBackupStateChanged, onBackupError
 * and the request start and finish hooks. initDialog needs the views bound, and dismissListener
 * must be set before the dialog is dismissed.
 */
package com.sysabex.bip.ui.backup.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.components.BipThemeDialogFragment;
import com.sysabex.biputil.BIPLogSeverity;
import com.sysabex.entities.Webip.ApiGwLogoutSessionsRequestBean;
import com.sysabex.entities.Webip.ResponseBeanWithStatus;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableSubscribeOn;

import o.WindowBackgroundHelper;
import o.ThemeColorResolver;
import com.sysabex.bip.logger.AppLogger;
import o.AppDataHolder;
import com.sysabex.biputil.KeyboardUtils;
import o.ViewAttachment;
import o.ToastUtil;
import com.sysabex.data.util.JidUtils;
import common.ApiGwService;
import common.ApiGwPresenter;
import unnamed.BackupPresenter;
import o.BackupView;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import javax.inject.Inject;
import o.NumberUtils;
import o.StringFormatter;

public class WarnUserBeforeDisableBackupFragmentDialog extends BipThemeDialogFragment
  implements BackupView
{

  @Inject
  public AppDataHolder appDataHolder;

  @Inject
  public BackupPresenter backupPresenter;

  @Inject
  public ApiGwPresenter apiGwPresenter;

  /**
   * Called from onDismiss without a null check, so it must be assigned before any dismiss.
   */
  WarnUserBeforeDisableBackupFragmentDialog.DismissListener dismissListener;
  /**
   * Length of the user's own phone number, used only to index its last two characters.
   */
  private int codeLength;
  /**
   * Second-to-last character of the own number; e.g. "5551234567" gives substring(8, 9) = "6".
   */
  private String expectedPrefixChar;
  /**
   * Last character of the own number; for "5551234567", substring(9, 10) = "7".
   */
  private String expectedSuffixChar;
  protected TextView titleView;
  protected TextView messageView;
  protected TextView firstDigitView;
  protected TextView secondDigitField;
  protected TextView confirmButton;
  protected TextView secondaryTextView;
  protected TextView cancelButton;
  /**
   * Tag that each log call in this class passes to the logger.
   */
  private String logTag = decodeString(null, new byte[0], null, 127).intern();
  private static boolean useCharArray = true;
  private static char[] decodeTable = {};
  private static int decodeOffset = 151;
  private static boolean useByteArray = true;
  private static int stepCounter = 0;
  private static int stepState = 1;

  /**
   * Static so the lambda posted in onResume can call it; hides the soft keyboard using the first
   * digit field.
   */
  public static void hideKeyboard(WarnUserBeforeDisableBackupFragmentDialog paramWarnUserBeforeDisableBackupFragmentDialog)
  {
    int i = stepState + 43;
    stepCounter = i % 128;
    if (i % 2 == 0)
    {
      KeyboardUtils.hideKeyboard(paramWarnUserBeforeDisableBackupFragmentDialog.getContext(), paramWarnUserBeforeDisableBackupFragmentDialog.firstDigitView);
    }
    else
    {
      KeyboardUtils.hideKeyboard(paramWarnUserBeforeDisableBackupFragmentDialog.getContext(), paramWarnUserBeforeDisableBackupFragmentDialog.firstDigitView);
      int m = 23 / 0;
    }
    int i2 = stepState + 123;
    stepCounter = i2 % 128;
    int i3 = i2 % 2;
  }

  /**
   * Key handler for the second digit field. On a key that passes the delete check with the field
   * empty, focus moves back to the first field and true consumes the event. With text present, the
   * field is cleared, focus moves back, and false leaves the event unconsumed. Other keys return
   * false.
   */
  public static boolean handleKeyDown(WarnUserBeforeDisableBackupFragmentDialog paramWarnUserBeforeDisableBackupFragmentDialog, int paramInt)
  {
    int j = stepCounter + 97;
    stepState = j % 128;
    boolean isDeleteKey;
    if (j % 2 == 0)
      isDeleteKey = paramInt == 65;
    else
      isDeleteKey = paramInt == 67;
    if (isDeleteKey)
    {
      if (paramWarnUserBeforeDisableBackupFragmentDialog.secondDigitField.getText().length() == 0)
      {
        paramWarnUserBeforeDisableBackupFragmentDialog.firstDigitView.requestFocus();
        int i2 = stepState + 5;
        stepCounter = i2 % 128;
        if (i2 % 2 != 0)
        {
          int i4 = 25 / 0;
          return true;
        }
        return true;
      }
      paramWarnUserBeforeDisableBackupFragmentDialog.secondDigitField.setText("");
      paramWarnUserBeforeDisableBackupFragmentDialog.firstDigitView.requestFocus();
    }
    return false;
  }

  /**
   * Success callback of the logout-sessions request; it logs the returned status at INFO.
   */
  public static void logStatusResponse(WarnUserBeforeDisableBackupFragmentDialog paramWarnUserBeforeDisableBackupFragmentDialog, ResponseBeanWithStatus paramResponseBeanWithStatus)
  {
    String str = paramWarnUserBeforeDisableBackupFragmentDialog.logTag;
    String str2 = new StringBuilder().append(decodeString(null, new byte[0], null, 127).intern()).append(paramResponseBeanWithStatus.status).toString();
    AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, str, str2, null);
    int i1 = stepState + 31;
    stepCounter = i1 % 128;
    int i2 = i1 % 2;
  }

  /**
   * Error callback of the same request; the throwable goes to the logger at ERROR, so RxJava never
   * reaches its missing-handler path.
   */
  public static void logError(WarnUserBeforeDisableBackupFragmentDialog paramWarnUserBeforeDisableBackupFragmentDialog, Throwable paramThrowable)
  {
    int j = stepCounter + 89;
    stepState = j % 128;
    if (j % 2 != 0)
    {
      String str1 = paramWarnUserBeforeDisableBackupFragmentDialog.logTag;
      String str2 = decodeString(null, new byte[0], null, 127).intern();
      AppLogger.LogWriter.log(0, BIPLogSeverity.ERROR, str1, str2, paramThrowable);
    }
    else
    {
      String str3 = paramWarnUserBeforeDisableBackupFragmentDialog.logTag;
      String str4 = decodeString(null, new byte[0], null, 116).intern();
      AppLogger.LogWriter.log(1, BIPLogSeverity.ERROR, str3, str4, paramThrowable);
    }
  }

  public void onStart()
  {
    int j = stepCounter + 25;
    stepState = j % 128;
    Dialog localDialog;
    boolean bool3;
    if (j % 2 != 0)
    {
      super.onStart();
      // A transparent window background from the current theme lets only the layout's own
      // background show.
      WindowBackgroundHelper.setWindowBackground(ThemeColorResolver.getCurrentTheme(), requireDialog().getWindow(), R.attr.staticColorTransparent);
      localDialog = requireDialog();
      bool3 = false;
    }
    else
    {
      super.onStart();
      WindowBackgroundHelper.setWindowBackground(ThemeColorResolver.getCurrentTheme(), requireDialog().getWindow(), R.attr.staticColorTransparent);
      localDialog = requireDialog();
      bool3 = true;
    }
    localDialog.setCanceledOnTouchOutside(bool3);
  }

  public void onResume()
  {
    super.onResume();
    // Posting defers hiding the keyboard until the work already queued on the UI thread has run.
    this.firstDigitView.post(() -> hideKeyboard(this));
    int j = stepCounter + 3;
    stepState = j % 128;
    if (j % 2 == 0)
    {
      int m = ((Object[])null).length;
    }
  }

  protected final void initDialog()
  {
    int j = stepCounter + 103;
    stepState = j % 128;
    int k = j % 2;
    this.firstDigitView.requestFocus();
    // Mode 4 is SOFT_INPUT_STATE_VISIBLE, so the keyboard opens for the first field.
    requireDialog().getWindow().setSoftInputMode(4);
    // Full width (MATCH_PARENT) and height wrapped to content.
    requireDialog().getWindow().setLayout(-1, -2);
    // Attaching this view lets the presenter deliver onBackupStateChanged, onBackupError and the
    // request hooks here.
    ViewAttachment localViewAttachment = this.backupPresenter.viewAttachment;
    localViewAttachment.view = this;
    localViewAttachment.attached = true;
    String str1 = JidUtils.getPhoneNumber(JidUtils.getOwnJid());
    // With no own number, the title, expected characters and key listener stay unset. verifyCode
    // then compares against null, which equalsIgnoreCase rejects, so it always shows the
    // wrong-number toast.
    if (TextUtils.isEmpty(str1))
    {
      int n = stepCounter + 5;
      stepState = n % 128;
      int i1 = n % 2;
      return;
    }
    this.titleView.setText(StringFormatter.format(R.string.backup_disable_dialog_title, getString(R.string.app_name)));
    // The number needs at least two characters here, or substring throws
    // StringIndexOutOfBoundsException.
    this.codeLength = str1.length();
    int i2 = this.codeLength;
    this.expectedPrefixChar = str1.substring(i2 - 2, i2 - 1);
    int i3 = this.codeLength;
    this.expectedSuffixChar = str1.substring(i3 - 1, i3);
    String str5 = new StringBuilder().append(decodeString(null, new byte[0], null, 127).intern()).append(str1).toString();
    String str7 = decodeString(null, new byte[0], null, 127).intern();
    String str8 = NumberUtils.formatPhoneNumber(str5, str7);
    // When formatting yields null, the unformatted text is used. In both cases the last two
    // characters are cut so the digits to type stay hidden, e.g. a text ending "…4567" is shown
    // ending "…45".
    if (str8 == null)
    {
      int i5 = stepState + 1;
      stepCounter = i5 % 128;
      int i6 = i5 % 2;
      str8 = str5;
      if (str8.length() > 0)
        str8 = str8.substring(0, str8.length() - 2);
    }
    else
    {
      str8 = str8.substring(0, str8.length() - 2);
    }
    this.messageView.setText(str8);
    // Lets delete keys on the second field move back to the first.
    this.secondDigitField.setOnKeyListener((view, keyCode, keyEvent) -> handleKeyDown(this, keyCode));
    // Confirm stays off until both digit fields hold text.
    this.confirmButton.setEnabled(false);
  }

  /**
   * Empty text always disables confirm. Non-empty text enables it only when the first field also
   * has text, and otherwise leaves it as it was.
   */
  final void updateConfirmEnabled(CharSequence paramCharSequence)
  {
    if (paramCharSequence.toString().isEmpty())
    {
      int j = stepCounter + 49;
      stepState = j % 128;
      int k = j % 2;
      this.confirmButton.setEnabled(false);
      return;
    }
    if (!this.firstDigitView.getText().toString().isEmpty())
    {
      int i1 = stepState + 91;
      stepCounter = i1 % 128;
      this.confirmButton.setEnabled(true);
    }
    int i4 = stepState + 5;
    stepCounter = i4 % 128;
    int i5 = i4 % 2;
  }

  /**
   * Handler for first-field input. A paste longer than one character is split: e.g. "67" puts "6"
   * in the first field and "7" in the second, but only when the second is empty, and focus then
   * moves there. Confirm is then set from this text and the second field together.
   */
  final void onInputChanged(CharSequence paramCharSequence)
  {
    int j = stepCounter + 77;
    stepState = j % 128;
    int k = j % 2;
    if (!paramCharSequence.toString().isEmpty())
    {
      int i2 = stepState + 61;
      stepCounter = i2 % 128;
      // a pasted code fills both digit fields
      if (paramCharSequence.length() > 1)
      {
        this.firstDigitView.setText("");
        this.firstDigitView.append(String.valueOf(paramCharSequence.charAt(0)));
        if (TextUtils.isEmpty(this.secondDigitField.getText().toString()))
        {
          int i9 = stepState + 5;
          stepCounter = i9 % 128;
          int i10 = i9 % 2;
          this.secondDigitField.append(String.valueOf(paramCharSequence.charAt(1)));
          this.secondDigitField.requestFocus();
          int i12 = stepCounter + 23;
          stepState = i12 % 128;
          int i13 = i12 % 2;
        }
      }
    }
    this.confirmButton.setEnabled(!paramCharSequence.toString().isEmpty() && !this.secondDigitField.getText().toString().isEmpty());
  }

  /**
   * Returns silently while either field is empty, so a stray confirm does nothing.
   */
  final void verifyCode()
  {
    int j = stepCounter + 59;
    stepState = j % 128;
    int k = j % 2;
    if (this.firstDigitView.getText().toString().isEmpty())
      return;
    if (this.secondDigitField.getText().toString().isEmpty())
      return;
    if (this.firstDigitView.getText().toString().equalsIgnoreCase(this.expectedPrefixChar))
    {
      int m = stepState + 5;
      stepCounter = m % 128;
      boolean bool2;
      if (m % 2 != 0)
      {
        bool2 = this.secondDigitField.getText().toString().equalsIgnoreCase(this.expectedSuffixChar);
        int i1 = ((Object[])null).length;
      }
      else
      {
        bool2 = this.secondDigitField.getText().toString().equalsIgnoreCase(this.expectedSuffixChar);
      }
      if (bool2)
      {
        // Backup state 0 is asked of the presenter, whose outcome arrives in onBackupStateChanged.
        this.backupPresenter.updateBackupState(0);
        ApiGwPresenter localApiGwPresenter = this.apiGwPresenter;
        ApiGwLogoutSessionsRequestBean localApiGwLogoutSessionsRequestBean = new ApiGwLogoutSessionsRequestBean();
        Observable<ResponseBeanWithStatus> localRequest = ((ApiGwService)localApiGwPresenter.interactor.service).logoutSessions(localApiGwLogoutSessionsRequestBean);
        Scheduler localScheduler = Schedulers.io();
        ObjectHelper.requireNonNull(localScheduler, "scheduler is null");
        // Subscribed on the io scheduler with no observeOn, so both callbacks run on an io thread;
        // they only log, touching no views.
        new ObservableSubscribeOn<>(localRequest, localScheduler).subscribe(status -> logStatusResponse(this, status), error -> logError(this, error), Functions.EMPTY_ACTION, Functions.emptyConsumer());
        return;
      }
    }
    // Reached on any mismatch of either character.
    String str1 = this.logTag;
    String str2 = decodeString(null, new byte[0], null, 127).intern();
    AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, str1, str2, null);
    ToastUtil.makeText(R.string.wrong_number_backup, 0).toast.show();
  }

  /**
   * Logs the reported state. For state 1 with an activity present and not finishing, backup state
   * 0 is stored in appDataHolder. The dialog is then dismissed.
   */
  public final void onBackupStateChanged(int paramInt)
  {
    String str1 = this.logTag;
    String str3 = new StringBuilder().append(decodeString(null, new byte[0], null, 127).intern()).append(paramInt).toString();
    AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, str1, str3, null);
    if (paramInt == 1 && getActivity() != null)
    {
      int i6 = stepCounter + 17;
      stepState = i6 % 128;
      if (i6 % 2 == 0)
      {
        boolean bool2 = getActivity().isFinishing();
        int i4 = 70 / 0;
        if (!bool2)
          this.appDataHolder.setBackupState(0);
      }
      else if (!getActivity().isFinishing())
      {
        this.appDataHolder.setBackupState(0);
      }
    }
    dismiss();
    int m = stepCounter + 19;
    stepState = m % 128;
    if (m % 2 == 0)
    {
      int i1 = 27 / 0;
    }
  }

  /** No title: asked for as the dialog is made, before its content is set (the fragment library sets it before onViewCreated). */
  @Override
  public Dialog onCreateDialog(android.os.Bundle savedInstanceState)
  {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.getWindow().requestFeature(1);
    return dialog;
  }

  /** The cancel button: closes the dialog, the backup left as it is. */
  final void cancel()
  {
    dismiss();
  }

  /**
   * The listener is told before the fragment's own dismiss handling runs.
   */
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    int i = stepCounter + 123;
    stepState = i % 128;
    int j = i % 2;
    this.dismissListener.onDismissed();
    super.onDismiss(paramDialogInterface);
    int k = stepCounter + 59;
    stepState = k % 128;
    int m = k % 2;
  }

  /**
   * A null message returns at once: no toast, no dismiss.
   */
  public final void onBackupError(String paramString)
  {
    if (paramString == null)
      return;
    String str1 = decodeString(null, new byte[0], null, 127).intern();
    // Only messages containing this decoded marker can get the connectivity toast. That needs an
    // activity that is present and not destroyed; the instanceof test always holds for a
    // FragmentActivity, so only isDestroyed decides.
    if (paramString.contains(str1))
    {
      FragmentActivity fragmentActivity = getActivity();
      boolean bool3;
      if (fragmentActivity == null)
      {
        int j = stepCounter + 27;
        stepState = j % 128;
        int k = j % 2;
        bool3 = false;
      }
      else if (!(fragmentActivity instanceof Activity) || !((Activity)fragmentActivity).isDestroyed())
      {
        bool3 = true;
      }
      else
      {
        int i2 = stepState + 25;
        stepCounter = i2 % 128;
        bool3 = false;
      }
      if (bool3)
        ToastUtil.makeText(R.string.internet_connectivity, 0).toast.show();
      else
        ToastUtil.makeText(R.string.generic_error_popup, 0).toast.show();
    }
    else
    {
      ToastUtil.makeText(R.string.generic_error_popup, 0).toast.show();
    }
    // The dialog closes after either toast, and the message is logged afterwards.
    dismiss();
    String str2 = this.logTag;
    String str4 = new StringBuilder().append(decodeString(null, new byte[0], null, 127).intern()).append(paramString).toString();
    AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, str2, str4, null);
  }

  /**
   * Disables confirm while a presenter request runs, so it cannot be sent twice; the null check
   * covers calls before views are bound.
   */
  public final void onRequestStarted()
  {
    if (this.confirmButton != null)
    {
      int k = stepState + 103;
      stepCounter = k % 128;
      int n = k % 2;
      this.confirmButton.setEnabled(false);
      int m = stepState + 19;
      stepCounter = m % 128;
      int i1 = m % 2;
    }
  }

  /**
   * Presenter hook for the end of a request; the confirm button is touched only when bound.
   */
  public final void onRequestFinished()
  {
    if (this.confirmButton != null)
    {
      int k = stepCounter + 117;
      stepState = k % 128;
      if (k % 2 != 0)
        this.confirmButton.setEnabled(true);
      else
        this.confirmButton.setEnabled(false);
    }
    int i6 = stepState + 57;
    stepCounter = i6 % 128;
    if (i6 % 2 == 0)
      return;
    ((WarnUserBeforeDisableBackupFragmentDialog)null).superHashCode();
  }

  /**
   * Builds a string from one of the three arrays, read from its last element to its first. Each
   * element, shifted by paramInt, indexes decodeTable, and decodeOffset is subtracted.
   * useByteArray and useCharArray choose which array is read.
   */
  private static String decodeString(int[] paramArrayOfInt, byte[] paramArrayOfByte, char[] paramArrayOfChar, int paramInt)
  {
    char[] arrayOfChar1 = decodeTable;
    int i = decodeOffset;
    int j = 0;
    if (useByteArray)
    {
      int i1 = paramArrayOfByte.length;
      char[] arrayOfChar2 = new char[i1];
      int i2 = stepCounter + 53;
      stepState = i2 % 128;
      int n = i2 % 2;
      for (; j < i1; j++)
        arrayOfChar2[j] = (char)(arrayOfChar1[(paramArrayOfByte[(i1 - 1 - j)] + paramInt)] - i);
      return new String(arrayOfChar2);
    }
    if (useCharArray)
    {
      int i4 = paramArrayOfChar.length;
      char[] arrayOfChar2 = new char[i4];
      for (; j < i4; j++)
        arrayOfChar2[j] = (char)(arrayOfChar1[(paramArrayOfChar[(i4 - 1 - j)] - paramInt)] - i);
      return new String(arrayOfChar2);
    }
    int i3 = paramArrayOfInt.length;
    char[] arrayOfChar2 = new char[i3];
    int i5 = stepState + 107;
    stepCounter = i5 % 128;
    int i6 = i5 % 2;
    for (; j < i3; j++)
      arrayOfChar2[j] = (char)(arrayOfChar1[(paramArrayOfInt[(i3 - 1 - j)] - paramInt)] - i);
    return new String(arrayOfChar2);
  }

  /**
   * Calls the inherited hashCode, bypassing any override in this class.
   */
  private int superHashCode()
  {
    return super.hashCode();
  }

  /**
   * Implemented by whoever assigns dismissListener; onDismiss calls it each time the dialog
   * closes.
   */
  public static abstract interface DismissListener
  {
    public abstract void onDismissed();
  }
}
