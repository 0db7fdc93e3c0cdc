/*
 * Shows the user agreement as HTML in a WebView on a standalone AppCompat screen that does not use
 * the app's presenter base. onCreate wires the toolbar and takes the network service from
 * AppManager. It then places a centered custom title in the action bar and requests the agreement
 * with type "1". The response's content string is loaded into the WebView. The request's
 * subscription is held through pushTask until the screen is destroyed.
 */
package com.telvivo.mzgs.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.telvivo.mzgs.AppManager;
import com.telvivo.mzgs.R;
import com.telvivo.mzgs.data.model.Agreement;
import com.telvivo.mzgs.net.AppEcho;
import com.telvivo.mzgs.net.AppExp;
import com.telvivo.mzgs.net.MzgsService;
import com.telvivo.mzgs.net.NetCallback;
import com.telvivo.mzgs.net.NetObserver;
import com.telvivo.mzgs.util.Datas;
import com.telvivo.mzgs.util.Rxs;
import com.telvivo.mzgs.util.Views;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 使用协议
 *
 */
public class AgreementActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    /**
     * Holds every request started through pushTask. It is cleared in onDestroy so responses stop
     * reaching the views once the screen is gone.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Taken from AppManager in onCreate, so it is null before onCreate runs.
     */
    protected MzgsService service;

    private WebView webView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acti_agreement);

        mToolbar = Views.find(this, R.id.toolbar);
        webView = Views.find(this, R.id.webView);
        // This must run before the toolbar helpers below. Otherwise getSupportActionBar returns
        // null and both helpers silently do nothing.
        setSupportActionBar(mToolbar);
        service = AppManager.get().getMzgsService();
        TextView title = setCustomViewForToolbar(R.layout.toolbar_title);
        title.setText("用户协议");
        // This runs after the custom title because setCustomViewForToolbar resets the display
        // flags. Called in the other order, the up arrow would be switched off again.
        setBackNaviAction(R.drawable.ic_back);

        String json = Datas.paramsJsonOf("type", "1");

        pushTask(Rxs.applyBase(service.agreement(json))
                .subscribeWith(new NetObserver<>(new NetCallback.SimpleNetCallback<Agreement>() {
                    // Left empty, so no loading UI is shown while the request is pending.
                    @Override
                    public void onPrepare() {
                    }

                    @Override
                    public void onEcho(AppEcho<Agreement> echo) {
                        super.onEcho(echo);

                        String agreement = echo.getData().content;
                        // The HTML string is loaded with utf-8 encoding. The null base URL and
                        // history URL fall back to the WebView defaults.
                        webView.loadDataWithBaseURL(null, agreement, "text/html", "utf-8", null);
                    }

                    @Override
                    public void onFailure(AppExp e) {
                        // The override only calls super, so a failure gets the simple callback's
                        // default handling and the WebView stays blank.
                        super.onFailure(e);
                    }

                    // Left empty, so nothing is updated once the request settles.
                    @Override
                    public void onPeace() {
                    }
                })));
    }


    /**
     * Shows the drawable as the up indicator. Pressing it goes through onSupportNavigateUp.
     */
    public void setBackNaviAction(int drawable) {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeAsUpIndicator(drawable);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
    }


    /**
     * Inflates the given layout and shows it as the custom view of the action bar.
     *
     * @param customView the layout resource to inflate
     * @param <T> the type of the view to be returned
     * @return the inflated view
     */
    public <T extends View> T setCustomViewForToolbar(int customView) {
        // Inflating against mToolbar with attachToRoot false gives the view toolbar-suited layout
        // params without adding it to the toolbar. The unchecked cast fails at the call site if T
        // does not match the layout's root view.
        View view = getLayoutInflater().inflate(customView, mToolbar, false);
        setCustomViewForToolbar(view, null);
        return (T) view;
    }

    public void setCustomViewForToolbar(View customView, ActionBar.LayoutParams layoutParams) {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowCustomEnabled(true);
            // setDisplayOptions replaces every display flag with DISPLAY_SHOW_CUSTOM alone, which
            // turns off the title and home flags that were set before.
            ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

            if (layoutParams == null) {
                // With no params given, the inflated view's own layout params are copied and
                // centered. For example, the title layout ends up centered in the toolbar.
                layoutParams = new ActionBar.LayoutParams(customView.getLayoutParams());
                layoutParams.gravity = Gravity.CENTER;
            }
            ab.setCustomView(customView, layoutParams);
        }
    }

    protected void pushTask(Disposable d) {
        mDisposable.add(d);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The agreement request is only issued in onCreate, so it is kept until the screen ends.
        mDisposable.clear();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation is handled as a back press whenever the hook allows it. Returning false
        // leaves the up press unhandled.
        if (shouldBackPressed()) {
            onBackPressed();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Always true here, so the up arrow always acts like the back button.
     */
    protected boolean shouldBackPressed() {
        return true;
    }
}
