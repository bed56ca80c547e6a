/*
 * Runs a one-time referral-code prompt for the host app. The constructor reads an "is_code_sent"
 * flag from private preferences and, while it is unset, starts SayHelloAsync with a URL built by
 * Constants. When that answer is exactly "false", a dialog collects a code and sends it through
 * SendCodeAsync. The replies "true" or "-2" store the flag, so later constructions skip the whole
 * flow. Both callbacks arrive through AsyncTask's onPostExecute on the main thread, which lets
 * them touch the dialog and show toasts.
 */
package ir.norlazo.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Authorization {
    private Activity activity;
    /**
     * Obtained once in the constructor and reused by the send-code callback to persist the flag.
     */
    private SharedPreferences.Editor shEdit;

    /**
     * Returns at once because network work runs later, and AsyncTask requires execute to be called
     * from the main thread. The activity must stay alive until the callbacks run, since the dialog
     * and toasts are built on it.
     */
    public Authorization(final Activity activity, final String application_id) {
        this.activity = activity;
        // Mode 0 is Context.MODE_PRIVATE, so only this app reads the file.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("Authorization_app", 0);
        shEdit = sharedPreferences.edit();
        // Defaults to false, so a fresh install always starts with the say-hello request.
        boolean isCodeSent = sharedPreferences.getBoolean("is_code_sent", false);
        if (!isCodeSent) {
            new SayHelloAsync(new SayHelloCallBack() {
                @Override
                public void callBack(String result) {
                    // SayHelloAsync hands back null after any IOException, and an empty string for
                    // an empty body; both lead to the connection-error toast below.
                    if (result != null && !result.isEmpty()) {
                        // Only the exact text "false" opens the dialog; any other non-empty reply
                        // does nothing and leaves the flag unset, so the check repeats on the next
                        // construction.
                        if (result.equals("false")) {
                            final Dialog dialog = new Dialog(activity);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.activty_authorization);
                            final EditText edt_code = (EditText) dialog.findViewById(R.id.code);
                            Button btn_submit = (Button) dialog.findViewById(R.id.submit);
                            btn_submit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only a zero-length code is rejected without a request;
                                    // isEmpty checks length, so " " is still sent.
                                    if (!edt_code.getText().toString().isEmpty()) {
                                        new SendCodeAsync(new SendCodeCallBack() {
                                            @Override
                                            public void callBack(String result) {
                                                if (result != null && !result.isEmpty()) {
                                                    // A reply that matches no case is ignored, and the
                                                    // dialog stays open.
                                                    switch (result) {
                                                        case "true":
                                                            // apply writes asynchronously; once stored, the
                                                            // constructor never starts a say-hello request
                                                            // again.
                                                            shEdit.putBoolean("is_code_sent", true).apply();
                                                            dialog.cancel();
                                                            Toast.makeText(activity, "کد معرف با موفقیت ثبت شد.", Toast.LENGTH_SHORT).show();
                                                            break;
                                                        // "-2" is also treated as finished, so the flag is
                                                        // stored and the prompt is not shown again.
                                                        case "-2":
                                                            shEdit.putBoolean("is_code_sent", true).apply();
                                                            Toast.makeText(activity, "معرف قبلا ثبت شده است", Toast.LENGTH_SHORT).show();
                                                            dialog.cancel();
                                                            break;
                                                        // For "-3" and "-1" the dialog stays open, so the
                                                        // user can correct the code and submit again.
                                                        case "-3":
                                                            Toast.makeText(activity, "کد معرف اشتباه است", Toast.LENGTH_SHORT).show();
                                                            break;
                                                        case "-1":
                                                            Toast.makeText(activity, "اطلاعات وارد نشده است", Toast.LENGTH_SHORT).show();
                                                            break;

                                                    }
                                                } else {
                                                    Toast.makeText(activity, "مشکل در اتصال", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }).execute(Constants.buildSendCodeUrl(activity, Constants.send_code, application_id, edt_code.getText().toString()));

                                    } else
                                        Toast.makeText(activity, "ابتدا کد معرف را وارد کنید", Toast.LENGTH_SHORT).show();
                                }
                            });
                            // Shown only after the submit listener is attached.
                            dialog.show();
                        }
                    } else {
                        Toast.makeText(activity, "مشکل در اتصال", Toast.LENGTH_SHORT).show();
                    }
                }
            }).execute(Constants.buildSayHelloUrl(activity, Constants.say_hello, application_id));
        }
    }

    /**
     * Receives the raw response body, or null when the request failed.
     */
    public interface SendCodeCallBack {
        void callBack(String result);
    }

    /**
     * Same contract as SendCallBack: the raw body, or null on failure.
     */
    public interface SayHelloCallBack {
        void callBack(String result);
    }


}
