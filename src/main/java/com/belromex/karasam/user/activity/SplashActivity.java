/*
 * Runs the app's launch sequence. Each time the screen resumes with a connection, it asks the
 * update service whether this build's version code is current. It then shows a mandatory or
 * optional download panel, or moves on. Moving on means either logging in again with the phone
 * number and password kept in shared preferences and then registering the Firebase token, or going
 * straight to the home screen. Each step is an asynchronous Retrofit call whose callback starts
 * the next step, and every path that doesn't stop at a download panel or a failure snackbar ends
 * in openHomeActivity.
 */
package com.belromex.karasam.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.belromex.common.enums.ResponseStatus;
import com.belromex.common.network.ServiceGenerator;
import com.belromex.common.network.ServiceGeneratorAVM;
import com.belromex.common.network.request.MyOrdersDTO;
import com.belromex.common.network.response.AppUpdateModel;
import com.belromex.common.network.service.ServiceAPI;
import com.belromex.common.network.service.ServiceResponse;
import com.belromex.karasam.user.Main;
import com.belromex.karasam.user.R;
import com.belromex.karasam.user.common.entity.PushEntity;
import com.belromex.karasam.user.common.entity.UserEntity;
import com.belromex.karasam.user.util.NetworkUtil;
import com.belromex.karasam.user.util.PackageManagerUtil;
import com.belromex.karasam.user.util.SharedPreferencesUtil;
import com.belromex.karasam.user.util.SnackUtil;
import com.belromex.karasam.user.view.BaseButton;
import com.belromex.karasam.user.view.BaseTextView;
import com.belromex.karasam.user.view.ProgressWheel;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {

  private BaseTextView versionName;
  private ProgressWheel progressWheel;
  private String newVersionName;
  private String newVersionFile;
  private LinearLayout downloadNewVersionLayout;
  private LinearLayout downloadNewVersionOptionalLayout;
  private BaseButton downloadOptional;
  private BaseButton download;
  private BaseButton rejectOptional;
  /**
   * Server version code offered by the optional prompt; it is set only when that panel is shown
   * and is read by the reject button, which stores it as the rejected version.
   */
  private int latestVersionCode;
  private ProgressBar progressBar;
  private ProgressBar progressBarOptional;

  @Override
  protected void registerWidgets() {
    this.versionName = this.findViewById(R.id.version_name);
    this.progressWheel = this.findViewById(R.id.progress_wheel);
    this.downloadNewVersionLayout = this.findViewById(R.id.download_new_version_layout);
    this.downloadNewVersionOptionalLayout =
        this.findViewById(R.id.download_new_version_optional_layout);
    this.rejectOptional = this.findViewById(R.id.reject_optional);
    this.download = this.findViewById(R.id.download);
    this.downloadOptional = this.findViewById(R.id.download_optional);
    this.progressBar = this.findViewById(R.id.progress_bar);
    this.progressBarOptional = this.findViewById(R.id.progress_bar_optional);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    // Relies on registerWidgets having already bound versionName by this point, otherwise this
    // call has no view to write to.
    this.versionName.setText(PackageManagerUtil.getVersionName(SplashActivity.this));
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, not only on first creation, so returning from the browser's download
    // page checks for updates again.
    checkAndPrepareApplication();
  }

  @Override
  protected void onInternetConnected() {
    super.onInternetConnected();
  }

  @Override
  protected void setListeners() {
    super.setListeners();
    // Both download buttons open the download page with ACTION_VIEW. The mandatory panel offers no
    // way past it, so the user stays here until a newer build is installed.
    this.download.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(getString(R.string.download_page_url)));
        startActivity(i);
      }
    });
    this.downloadOptional.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(getString(R.string.download_page_url)));
        startActivity(i);
      }
    });
    this.rejectOptional.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Remembering this code makes later checks that report the same last version code skip the
        // optional prompt. Login is then attempted at once.
        SharedPreferencesUtil
            .saveInt(getString(R.string.shared_preferences_latest_version_code), latestVersionCode);
        loginCall();
      }
    });

  }

  /**
   * Does nothing when there is no connection. Otherwise its outcome is either a shown panel, a
   * failure snackbar, a loginCall or openHomeActivity.
   */
  public void checkAndPrepareApplication() {
    if (NetworkUtil.isInternetConnected()) {
      // Start of this step for the two-second splash padding; later steps take their own start
      // times.
      final long openTimeInMillis = Calendar.getInstance().getTimeInMillis();
      ServiceAPI serviceAPI = ServiceGeneratorAVM.createService(ServiceAPI.class);
      Call<ServiceResponse<AppUpdateModel>> call =
          serviceAPI.checkAppUpdate("YOUR_APP_SIGNATURE",
              PackageManagerUtil.getVersionCode(SplashActivity.this));
      call.enqueue(new Callback<ServiceResponse<AppUpdateModel>>() {
        @Override
        public void onResponse(Call<ServiceResponse<AppUpdateModel>> call,
            Response<ServiceResponse<AppUpdateModel>> response) {
          ServiceResponse<AppUpdateModel> serviceResponse = response.body();
          // Retrofit leaves the body null for non-2xx responses or an empty body. The flow then
          // stops at the snackbar until the next resume.
          if (serviceResponse == null) {
            SnackUtil
                .makeSplashFailureSnackBar(SplashActivity.this, findViewById(R.id.progress_wheel));
          } else if (serviceResponse.getStatus() != ResponseStatus.SUCCESS) {
            SnackUtil
                .makeSplashFailureSnackBar(SplashActivity.this, findViewById(R.id.progress_wheel));
          } else {
            // Optional update: a newer version exists but isn't forced.
            if (serviceResponse.getData().isNewVersionAvailable() && !serviceResponse.getData()
                .isForceUpdate()) {
              // The stored rejected code defaults to -1. For example, with nothing stored and
              // server code 42 the prompt shows. After a reject, 42 is stored and equals the
              // server's 42, so the prompt is skipped. If the server later reports 43, the prompt
              // shows again.
              if (SharedPreferencesUtil.loadInt(
                  getString(R.string.shared_preferences_latest_version_code), -1)
                  != serviceResponse.getData().getLastVersionCode()) {
                newVersionFile = serviceResponse.getData().getAppFile();
                newVersionName = getString(R.string.app_name) + " "
                    + serviceResponse.getData().getLastVersionCode();
                progressWheel.setVisibility(View.GONE);
                downloadNewVersionOptionalLayout.setVisibility(View.VISIBLE);
                latestVersionCode = serviceResponse.getData().getLastVersionCode();
              } else if (Main.userEntity.isSelfUser()) {
                // This version was already rejected, so the prompt is skipped and a stored user
                // is logged in as when no update is available.
                loginCall();
              } else {
                openHomeActivity(openTimeInMillis);
              }
            } else {
              // A forced update wins regardless of isNewVersionAvailable; without one, the flow
              // goes to login or home.
              if (!serviceResponse.getData().isForceUpdate()) {
                if (Main.userEntity.isSelfUser()) {
                  loginCall();
                } else {
                  openHomeActivity(openTimeInMillis);
                }
              } else {
                // Mandatory update: only the download panel is shown and nothing proceeds further.
                newVersionFile = serviceResponse.getData().getAppFile();
                newVersionName = getString(R.string.app_name) + " "
                    + serviceResponse.getData().getLastVersionCode();
                progressWheel.setVisibility(View.GONE);
                downloadNewVersionLayout.setVisibility(View.VISIBLE);
              }
            }
          }
        }

        @Override
        public void onFailure(Call<ServiceResponse<AppUpdateModel>> call, Throwable t) {
          SnackUtil
              .makeSplashFailureSnackBar(SplashActivity.this, findViewById(R.id.progress_wheel));
        }
      });
    }
  }

  /**
   * Re-authenticates with the stored credentials. Only a success continues to setFcmToken; any
   * other outcome forgets the credentials and opens home as a fresh self user.
   */
  private void loginCall() {
    final long openTimeInMillis = Calendar.getInstance().getTimeInMillis();
    Call<ServiceResponse<String>> call = ServiceGenerator.createService(ServiceAPI.class)
        .login(
            SharedPreferencesUtil.loadString(getString(R.string.shared_preferences_phone_number),
                null),
            SharedPreferencesUtil.loadString(getString(R.string.shared_preferences_password),
                null));
    call.enqueue(new Callback<ServiceResponse<String>>() {
      @Override
      public void onResponse(Call<ServiceResponse<String>> call,
          Response<ServiceResponse<String>> response) {
        // A missing body, a non-success status and a transport failure are all handled the same
        // way below.
        ServiceResponse serviceResponse = response.body();
        if (serviceResponse == null) {
          SharedPreferencesUtil.remove(Main.appContext.getString(R.string.shared_preferences_phone_number));
          SharedPreferencesUtil.remove(Main.appContext.getString(R.string.shared_preferences_password));
          Main.userEntity = UserEntity.buildSelfUser();
          openHomeActivity(openTimeInMillis);
        } else if (serviceResponse.getStatus() == ResponseStatus.SUCCESS) {
          // Stores the returned value as a cookie string; for example, data abc is saved as
          // shoptoken=abc under the key shoptoken.
          SharedPreferencesUtil.saveString("shoptoken", "shoptoken=" + serviceResponse.getData());
          setFcmToken();
        } else {
          SharedPreferencesUtil.remove(Main.appContext.getString(R.string.shared_preferences_phone_number));
          SharedPreferencesUtil.remove(Main.appContext.getString(R.string.shared_preferences_password));
          Main.userEntity = UserEntity.buildSelfUser();
          openHomeActivity(openTimeInMillis);
        }
      }

      @Override
      public void onFailure(Call<ServiceResponse<String>> call, Throwable t) {
        SharedPreferencesUtil.remove(Main.appContext.getString(R.string.shared_preferences_phone_number));
        SharedPreferencesUtil.remove(Main.appContext.getString(R.string.shared_preferences_password));
        Main.userEntity = UserEntity.buildSelfUser();
        openHomeActivity(openTimeInMillis);
      }
    });
  }

  /**
   * Sends the current Firebase registration token to the server, then opens home whatever the
   * result. A null token skips the request.
   */
  private void setFcmToken() {
    final long openTimeInMillis = Calendar.getInstance().getTimeInMillis();
    // Carries the session cookie from Main so the token is tied to the just logged-in account.
    ServiceAPI serviceAPI = ServiceGenerator.createService(ServiceAPI.class, Main.getSessionCookie());
    if (FirebaseInstanceId.getInstance().getToken() != null) {
      Call<ServiceResponse<Boolean>> call =
          serviceAPI.setFcmToken(FirebaseInstanceId.getInstance().getToken());
      call.enqueue(new Callback<ServiceResponse<Boolean>>() {
        @Override
        public void onResponse(Call<ServiceResponse<Boolean>> call,
            Response<ServiceResponse<Boolean>> response) {
          // The response body isn't examined; reaching the server in any way is enough to
          // continue.
          openHomeActivity(openTimeInMillis);
        }

        @Override
        public void onFailure(Call<ServiceResponse<Boolean>> call, Throwable t) {
          openHomeActivity(openTimeInMillis);
        }
      });
    } else {
      openHomeActivity(openTimeInMillis);
    }
  }

  /**
   * Requests the task list in one page using the session cookie. Only a missing body, an empty
   * successful list or a transport failure leads to openHomeActivity.
   */
  private void getTasks() {
    final long openTimeInMillis = Calendar.getInstance().getTimeInMillis();
    ServiceAPI serviceAPI = ServiceGenerator.createService(ServiceAPI.class, Main.getSessionCookie());
    MyOrdersDTO myOrdersDTO = new MyOrdersDTO();
    // A page size of 10000 asks for effectively all tasks in a single response.
    myOrdersDTO.setSize(10000);
    Call call = serviceAPI.searchTask(myOrdersDTO);
    call.enqueue(new Callback() {
      @Override
      public void onResponse(Call call, Response response) {
        ServiceResponse serviceResponse = (ServiceResponse) response.body();
        if (serviceResponse == null) {
          openHomeActivity(openTimeInMillis);
        } else if (serviceResponse.getStatus() == ResponseStatus.SUCCESS) {
          List taskModelList = (List) serviceResponse.getData();
          if (taskModelList.size() > 0) {
          } else {
            openHomeActivity(openTimeInMillis);
          }
        }
      }

      @Override
      public void onFailure(Call call, Throwable t) {
        openHomeActivity(openTimeInMillis);
      }
    });
  }

  /**
   * Final step of every successful launch path. The argument is the start time of the step that
   * called it.
   */
  private void openHomeActivity(final long callWebServiceTimeInMillis) {
    // The delay is 2000 minus the time elapsed since the start. For example, a call that took 700
    // ms leaves 1300 ms. If more than 2000 ms has passed, the delay is negative and Handler treats
    // it as zero, so the screen switches at once.
    final long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();
    // Keep the splash screen visible for about two seconds counted from the given start time
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
        startActivity(intent);
        // A push saved under the task status key is stored as PushEntity JSON. Its state picks
        // whether the orders screen opens above home.
        if (SharedPreferencesUtil.loadString(
            getString(R.string.shared_preferences_task_status), null) != null) {
          PushEntity pushEntity = new Gson().fromJson(
              SharedPreferencesUtil.loadString(getString(R.string.shared_preferences_task_status), null),
              PushEntity.class
          );
          switch (pushEntity.getState()) {
            // The three listed states all open MyOrdersActivity with the push id. Any other state
            // leaves just the home screen open.
            case ASSIGN_TASK:
              Intent intent1 = new Intent(SplashActivity.this, MyOrdersActivity.class);
              intent1.putExtra(MyOrdersActivity.TASK_STATUS_INTENT_KEY, pushEntity.getId());
              startActivity(intent1);
              break;
            case NEW_FACTOR:
              Intent intent2 = new Intent(SplashActivity.this, MyOrdersActivity.class);
              intent2.putExtra(MyOrdersActivity.TASK_STATUS_INTENT_KEY, pushEntity.getId());
              startActivity(intent2);
              break;
            case CHANGE_TASK_STATE:
              Intent intent3 = new Intent(SplashActivity.this, MyOrdersActivity.class);
              intent3.putExtra(MyOrdersActivity.TASK_STATUS_INTENT_KEY, pushEntity.getId());
              startActivity(intent3);
              break;
          }
        }
        // Clearing the saved push means the next launch won't open the same orders screen again.
        SharedPreferencesUtil.saveString(getString(R.string.shared_preferences_task_status), null);
        // Finishing removes the splash from the back stack, so Back from home doesn't return here.
        SplashActivity.this.finish();
      }
    }, 2000 - (currentTimeInMillis - callWebServiceTimeInMillis));
  }
}
