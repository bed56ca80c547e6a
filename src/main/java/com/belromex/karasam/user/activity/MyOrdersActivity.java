/*
 * Lists the tasks returned for the current session or, when opened with a task id, fetches that
 * one task and shows its expert card. From the card the user can cancel a task that has no factor,
 * or open its factor, accept or reject it, and then pay in cash or online; back steps through the
 * payment, factor and expert panels before leaving. Views, context and the selected task live in
 * static fields so the static viewExpert can fill them, which needs registerWidgets and onCreate
 * to have run first. viewExpert sets tModel, which the cancel, factor and payment buttons then
 * read.
 */
package com.belromex.karasam.user.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belromex.common.enums.AcceptStatus;
import com.belromex.common.enums.FactorStatus;
import com.belromex.common.enums.ResponseStatus;
import com.belromex.common.network.ServiceGenerator;
import com.belromex.common.network.request.MyOrdersDTO;
import com.belromex.common.network.response.BaseProvider;
import com.belromex.common.network.response.TaskModel;
import com.belromex.common.network.service.ServiceAPI;
import com.belromex.common.network.service.ServiceResponse;
import com.belromex.karasam.user.Main;
import com.belromex.karasam.user.R;
import com.belromex.karasam.user.adapter.FactorAdapter;
import com.belromex.karasam.user.adapter.TaskAdapter;
import com.belromex.karasam.user.util.SharedPreferencesUtil;
import com.belromex.karasam.user.view.BaseButton;
import com.belromex.karasam.user.view.BaseRecyclerView;
import com.belromex.karasam.user.view.BaseTextView;
import com.belromex.karasam.user.view.ProgressWheel;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrdersActivity extends BaseActivity {

    /**
     * Intent extra holding a task id; getExtra copies it into taskId so the next load shows that
     * single task instead of the list.
     */
    public static String TASK_STATUS_INTENT_KEY = "TASK_STATUS_INTENT_KEY";

    /**
     * These static view fields are written by registerWidgets and read by the static viewExpert as
     * well as by the listeners, so they always refer to the views of the most recently registered
     * instance.
     */
    private static BaseRecyclerView recyclerView, factorRecyclerView;

    private static BaseButton btnFactor, btn_cancel;
    private BaseButton btn_accept_factor, btn_reject_factor, btn_cash_payment, btn_close, btn_online_payment;

    private TaskAdapter taskAdapter;
    private List<TaskModel> taskModels;
    private RecyclerView.LayoutManager layoutManager;
    private ProgressWheel progressWheel;

    private static LinearLayout layoutFactor, layout_payment;
    private static BaseTextView lblExpertName, lblExpertNumber, lblFactorSum, lblWage, lbl_payment_price, lbl_user_rejected_factor;


    /**
     * When non-null, loadOnline fetches this one task instead of the list. viewExpert resets it to
     * null, so every load after a card is shown lists all tasks again.
     */
    private static String taskId;
    private BaseTextView lblTax;

    private static CardView layoutExpert;
    private static CircleImageView imgExpert;
    private static Context context;
    /**
     * Task whose expert card is shown; the cancel, factor, accept, reject and payment handlers all
     * act on it.
     */
    private static TaskModel tModel;


    @Override
    protected void registerWidgets() {
        recyclerView = (BaseRecyclerView) findViewById(R.id.recyclerView);
        factorRecyclerView = (BaseRecyclerView) findViewById(R.id.factorRecyclerView);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);

        layoutExpert = (CardView) findViewById(R.id.layout_expert);

        imgExpert = (CircleImageView) findViewById(R.id.img_expert);
        lblExpertName = (BaseTextView) findViewById(R.id.lbl_expert_name);
        lblExpertNumber = (BaseTextView) findViewById(R.id.lbl_expert_number);
        btnFactor = (BaseButton) findViewById(R.id.btn_factor);
        btn_cancel = (BaseButton) findViewById(R.id.btn_cancel);
        layoutFactor = (LinearLayout) findViewById(R.id.layout_factor);
        lblFactorSum = (BaseTextView) findViewById(R.id.lbl_factor_sum);
        lblWage = (BaseTextView) findViewById(R.id.lbl_wage);
        lbl_user_rejected_factor = (BaseTextView) findViewById(R.id.lbl_user_rejected_factor);
        btn_accept_factor = (BaseButton) findViewById(R.id.btn_accept_factor);
        btn_reject_factor = (BaseButton) findViewById(R.id.btn_reject_factor);
        btn_cash_payment = (BaseButton) findViewById(R.id.btn_cash_payment);
        btn_close = (BaseButton) findViewById(R.id.btn_close);
        layout_payment = (LinearLayout) findViewById(R.id.layout_payment);
        lbl_payment_price = (BaseTextView) findViewById(R.id.lbl_payment_price);
        btn_online_payment = (BaseButton) findViewById(R.id.btn_online_payment);
        lblTax = (BaseTextView) findViewById(R.id.lbl_tax);
    }

    @Override
    protected void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The progress wheel is set as the list's empty view and starts hidden. setRecyclerAdapter
        // switches it to VISIBLE, and a successful list response switches it back to GONE.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setEmptyView(progressWheel);
            recyclerView.setEmptyViewVisibility(View.GONE);
            recyclerView.setItemAnimator(null);
        }
    }

    @Override
    protected void setRecyclerAdapter() {
        taskAdapter = new TaskAdapter(this);
        recyclerView.setEmptyViewVisibility(View.VISIBLE);
        recyclerView.setAdapter(taskAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);

        // Kept statically for viewExpert and the callbacks, which use it for Picasso, the factor
        // adapter, toasts and finishing the activity.
        context = this;

    }


    @Override
    protected void notifyRecyclerAdapter() {
        taskAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadOnline() {

        // Each load puts progress in place of the list and hides the expert card, so the screen
        // returns to the list state until viewExpert shows a card again.
        progressVisibility(View.VISIBLE);
        layoutExpert.setVisibility(View.GONE);





        if (taskId == null) {
            ServiceAPI serviceAPI = ServiceGenerator.createService(ServiceAPI.class, Main.getSessionCookie());
            MyOrdersDTO myOrdersDTO = new MyOrdersDTO();
            // One request with size 10000 fetches the tasks; no further paging happens here.
            myOrdersDTO.setSize(10000);
            Call<ServiceResponse<List<TaskModel>>> call = serviceAPI.searchTask(myOrdersDTO);
            call.enqueue(new Callback<ServiceResponse<List<TaskModel>>>() {
                @Override
                public void onResponse(Call<ServiceResponse<List<TaskModel>>> call, Response<ServiceResponse<List<TaskModel>>> response) {

                    ServiceResponse<List<TaskModel>> modelWrapper = response.body();
                    progressVisibility(View.GONE);
                    // A response without a body, which Retrofit gives for a non-2xx status, only
                    // hides the progress and keeps the previous list. A non-success status does
                    // the same.
                    if (modelWrapper == null) {
                        return;
                    }
                    if (modelWrapper.getStatus() == ResponseStatus.SUCCESS) {
                        taskModels = modelWrapper.getData();
                        recyclerView.setEmptyViewVisibility(View.GONE);
                        taskAdapter.setTaskModels(taskModels);
                        notifyRecyclerAdapter();
                    }
                }

                @Override
                public void onFailure(Call<ServiceResponse<List<TaskModel>>> call, Throwable t) {
                    Log.d("failure", t.toString());
                    progressVisibility(View.GONE);
                    // Only a network or parsing failure shows the error toast; the failed statuses
                    // above stay silent.
                    Toast.makeText(MyOrdersActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // The single task goes through getTask, whose success hands it to viewExpert.
            getTask(taskId);
        }
    }

    @Override
    protected void executeLoader() {
        super.executeLoader();

        // Both executeLoader and onResume call loadOnline, so the list or task is fetched again
        // whenever the screen comes back, for instance after the payment page opened in another
        // app.
        loadOnline();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadOnline();
    }

    @Override
    protected void setListeners() {
        super.setListeners();

        findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyOrdersActivity.this.drawer.isDrawerOpen(GravityCompat.START)) {
                    MyOrdersActivity.this.drawer.openDrawer(GravityCompat.START);
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceAPI serviceAPI = ServiceGenerator.createService(ServiceAPI.class, Main.getSessionCookie());
                // Cancels the task on the expert card; the raw Call cast drops the response's type
                // parameter.
                Call<ServiceResponse> call = (Call) serviceAPI.cancelTask(tModel.getId());
                call.enqueue(new Callback<ServiceResponse>() {
                    @Override
                    public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> response) {

                        ServiceResponse modelWrapper = response.body();
                        // Logging is wrapped because toString throws on a null body; the null case
                        // itself is handled just below.
                        try {
                            Log.d("canceli", modelWrapper.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A null body logs the error body, and a failure while reading it is
                        // ignored.
                        if (modelWrapper == null) {
                            try {
                                Log.e("err", response.errorBody().string());
                            } catch (Exception e) {

                            }
                            return;
                        }
                        // On success the factor panel is hidden and loadOnline reloads; since
                        // viewExpert cleared taskId, that shows the full list.
                        if (modelWrapper.getStatus() == ResponseStatus.SUCCESS) {
                            layoutFactor.setVisibility(View.GONE);
                            Toast.makeText(MyOrdersActivity.this, getString(R.string.task_canceled), Toast.LENGTH_LONG).show();
                            loadOnline();
                        }
                    }

                    @Override
                    public void onFailure(Call<ServiceResponse> call, Throwable t) {
                        Log.d("failure", t.toString());
                    }
                });
            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing hides all three panels and reloads, which lands back on the task list.
                layout_payment.setVisibility(View.GONE);
                layoutFactor.setVisibility(View.GONE);
                layoutExpert.setVisibility(View.GONE);
                loadOnline();
            }
        });
        btnFactor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutFactor.setVisibility(View.VISIBLE);
                layoutExpert.setVisibility(View.GONE);
                // Worked example: a wage of 1000 shows 1000 and a tax of 1000 * 9 / 100 = 90. If
                // the factor or a value is missing, the exception is swallowed and the label keeps
                // its previous text.
                try {
                    lblWage.setText(tModel.getFactor().getWage() + "");
                    lblTax.setText((tModel.getFactor().getWage() * 9 / 100) + "");

                } catch (Exception ex) {

                }
                try {
                    // The sum is the factor total plus that tax, so a total of 5000 with a wage of
                    // 1000 shows 5090.
                    lblFactorSum.setText((tModel.getFactor().getTotal() + (tModel.getFactor().getWage() * 9 / 100)) + "");
                } catch (Exception ex) {

                }

                // A factor that is already paid, in cash or online, can no longer be accepted or
                // rejected. Only the close button is offered. Any other factor offers accept and
                // reject, and no close.
                if (tModel.getFactor().getStatus() == FactorStatus.PAID_CASH || tModel.getFactor().getStatus() == FactorStatus.PAID_ONLINE) {
                    btn_accept_factor.setVisibility(View.GONE);
                    btn_reject_factor.setVisibility(View.GONE);
                    btn_close.setVisibility(View.VISIBLE);
                } else {
                    btn_accept_factor.setVisibility(View.VISIBLE);
                    btn_reject_factor.setVisibility(View.VISIBLE);
                    btn_close.setVisibility(View.GONE);
                }
                try {
                    // The factor rows list is shown only when the factor has at least one element.
                    // A null list, an empty list or an exception hides it until the next factor
                    // with elements.
                    if (tModel.getFactor().getFactorElements() != null) {
                        if (tModel.getFactor().getFactorElements().size() > 0) {
                            // A new layout manager and adapter are made each time the factor
                            // opens, so the list always reflects the current tModel's factor.
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                            FactorAdapter factorAdapter = new FactorAdapter(context);
                            factorAdapter.setFactorModel(tModel.getFactor());

                            factorRecyclerView.setLayoutManager(layoutManager);
                            factorRecyclerView.setAdapter(factorAdapter);
                            factorRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            factorRecyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        factorRecyclerView.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    factorRecyclerView.setVisibility(View.GONE);
                }
            }
        });

        btn_accept_factor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceAPI serviceAPI = ServiceGenerator.createService(ServiceAPI.class, Main.getSessionCookie());
                // Accepting sends true for the factor's id; the reject button uses the same
                // endpoint with false.
                Call<ServiceResponse> call = (Call) serviceAPI.acceptFactor(tModel.getFactor().getId(), true);
                call.enqueue(new Callback<ServiceResponse>() {
                    @Override
                    public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> response) {

                        ServiceResponse modelWrapper = response.body();
                        try {
                            Log.d("canceli", modelWrapper.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (modelWrapper == null) {
                            try {
                                Log.e("err", response.errorBody().string());
                            } catch (Exception e) {

                            }
                            return;
                        }
                        if (modelWrapper.getStatus() == ResponseStatus.SUCCESS) {
                            // The payment panel shows the factor's sum, total plus tax as in the
                            // factor panel, followed by the currency string.
                            lbl_payment_price.setText((tModel.getFactor().getTotal() + (tModel.getFactor().getWage() * 9 / 100)) + " " + context.getString(R.string.tooman));
                            // The payment panel replaces the factor panel; back from payment
                            // returns to the factor panel.
                            layout_payment.setVisibility(View.VISIBLE);
                            layoutFactor.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ServiceResponse> call, Throwable t) {
                        Log.d("failure", t.toString());
                    }
                });
            }
        });

        btn_reject_factor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceAPI serviceAPI = ServiceGenerator.createService(ServiceAPI.class, Main.getSessionCookie());
                try {
                    Log.d("model", "" + tModel.toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Same endpoint as accept, with false. On success the factor panel closes and the
                // list reloads; opening that task again makes viewExpert show the rejected notice
                // instead of the factor button.
                Call<ServiceResponse> call = (Call) serviceAPI.acceptFactor(tModel.getFactor().getId(), false);
                call.enqueue(new Callback<ServiceResponse>() {
                    @Override
                    public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> response) {

                        ServiceResponse modelWrapper = response.body();
                        try {
                            Log.d("canceli", modelWrapper.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (modelWrapper == null) {
                            try {
                                // Unlike accept, a null body here shows the generic error toast
                                // instead of logging the error body.
                                Toast.makeText(context, context.getString(R.string.error), Toast.LENGTH_LONG).show();
                            } catch (Exception ex) {

                            }
                            return;
                        }
                        if (modelWrapper.getStatus() == ResponseStatus.SUCCESS) {
                            layoutFactor.setVisibility(View.GONE);
                            loadOnline();
                        }
                    }

                    @Override
                    public void onFailure(Call<ServiceResponse> call, Throwable t) {
                        Log.d("failure", t.toString());
                    }
                });
            }
        });

        btn_cash_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceAPI serviceAPI = ServiceGenerator.createService(ServiceAPI.class, Main.getSessionCookie());
                // Marks the factor as paid in cash. On success it thanks the user and finishes the
                // activity through the static context, which is the most recently created
                // instance.
                Call<ServiceResponse> call = (Call) serviceAPI.changeFactorStatus(tModel.getFactor().getId(), FactorStatus.PAID_CASH);
                call.enqueue(new Callback<ServiceResponse>() {
                    @Override
                    public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> response) {

                        ServiceResponse modelWrapper = response.body();
                        try {
                            Log.d("canceli", modelWrapper.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (modelWrapper == null) {
                            try {
                                Toast.makeText(context, context.getString(R.string.error), Toast.LENGTH_LONG).show();
                            } catch (Exception ex) {

                            }
                            return;
                        }
                        if (modelWrapper.getStatus() == ResponseStatus.SUCCESS) {
                            Toast.makeText(context, context.getString(R.string.thanks), Toast.LENGTH_LONG).show();

                            ((MyOrdersActivity)context).finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<ServiceResponse> call, Throwable t) {
                        Log.d("failure", t.toString());
                    }
                });
            }
        });

        btn_online_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // Opens the payment page in whichever app handles the URL, with the saved phone
                // number and the factor id as path segments; if no number is saved, string
                // concatenation inserts the text null.
                i.setData(Uri.parse("https://shop.example/shop-public/factor/pay/" + SharedPreferencesUtil.loadString(getString(R.string.shared_preferences_phone_number), null) + "/" + tModel.getFactor().getId()));
                startActivity(i);
            }
        });
    }

    /**
     * Progress and list are shown alternately: VISIBLE shows the wheel and hides the list, and any
     * other value applies to the wheel while the list is shown.
     */
    private void progressVisibility(int visibility) {
        progressWheel.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static so that callers without an activity reference can show a task. It writes views and
     * uses the static context, so it has to run on the main thread after registerWidgets and
     * onCreate.
     */
    public static void viewExpert(TaskModel model) {
        // Clearing taskId makes later reloads list all tasks rather than fetch this one again.
        taskId = null;
        tModel = model;
        layoutExpert.setVisibility(View.VISIBLE);
        // A task with a factor offers the factor button instead of cancel. If the user rejected
        // the factor, a notice replaces that button; no other task shows the notice.
        lbl_user_rejected_factor.setVisibility(View.GONE);
        if(tModel.getFactor() != null){
            btnFactor.setVisibility(View.VISIBLE);
            btn_cancel.setVisibility(View.GONE);
            if(tModel.getFactor().getAcceptStatus() == AcceptStatus.REJECT){
                btnFactor.setVisibility(View.GONE);
                lbl_user_rejected_factor.setVisibility(View.VISIBLE);
            }
        }else{
            btnFactor.setVisibility(View.GONE);
            btn_cancel.setVisibility(View.VISIBLE);
        }
        // The card replaces the list; back or the close button hides it again and reloads.
        recyclerView.setVisibility(View.GONE);


        // The photo is loaded from the URL that BaseProvider.getProtectedFileUrl builds, and the
        // name label joins the first and last names with a space.
        Picasso.with(context).load(BaseProvider.getProtectedFileUrl(model.getExpert().getPersonalImage())).into(imgExpert);
        lblExpertName.setText(model.getExpert().getFirstName() + " " + model.getExpert().getLastName());
        lblExpertNumber.setText(model.getExpert().getCellPhone());


    }

    /**
     * Fetches one task by id and shows it through viewExpert. A null body or a non-success status
     * only hides the progress, and a failure is only logged.
     */
    private void getTask(String id) {
        ServiceAPI serviceAPI = ServiceGenerator.createService(ServiceAPI.class, Main.getSessionCookie());
        Call<ServiceResponse<TaskModel>> call = serviceAPI.getTask(id);
        call.enqueue(new Callback<ServiceResponse<TaskModel>>() {
            @Override
            public void onResponse(Call<ServiceResponse<TaskModel>> call, Response<ServiceResponse<TaskModel>> response) {

                ServiceResponse<TaskModel> modelWrapper = response.body();
                progressVisibility(View.GONE);
                if (modelWrapper == null) {
                    return;
                }
                if (modelWrapper.getStatus() == ResponseStatus.SUCCESS) {
                    viewExpert(modelWrapper.getData());
                }
            }

            @Override
            public void onFailure(Call<ServiceResponse<TaskModel>> call, Throwable t) {
                Log.d("failure", t.toString());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back walks the panels in reverse order: payment to factor, factor to expert, expert to
        // the reloaded list, and only after that the default back.
        if(layout_payment.getVisibility() == View.VISIBLE){
            layout_payment.setVisibility(View.GONE);
            layoutFactor.setVisibility(View.VISIBLE);
        }else if(layoutFactor.getVisibility() == View.VISIBLE){
            layoutFactor.setVisibility(View.GONE);
            layoutExpert.setVisibility(View.VISIBLE);
        }else if(layoutExpert.getVisibility() == View.VISIBLE){
            layoutExpert.setVisibility(View.GONE);
            loadOnline();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void getExtra() {
        super.getExtra();
        // An absent extra leaves taskId unchanged, and after any viewExpert call that value is
        // null.
        if (getIntent().getStringExtra(TASK_STATUS_INTENT_KEY) != null) {
            taskId = getIntent().getStringExtra(TASK_STATUS_INTENT_KEY);
        }
    }
}
