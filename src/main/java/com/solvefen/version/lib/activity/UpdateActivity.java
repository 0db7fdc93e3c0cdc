/*
 * Shows a new-version prompt built from the VersionMode in the launching intent, and on a tap
 * passes the url and version to VersionService to download. Progress and failure come back as
 * broadcasts to myReceiver. The fields isForceUpdate, isDownLoading and progress are shared by the
 * click handlers, the receiver and onKeyDown, and together decide whether back or close may leave
 * the screen.
 */
package com.solvefen.version.lib.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvefen.version.lib.R;
import com.solvefen.version.lib.service.VersionService;
import com.solvefen.version.lib.version.VersionMode;

import java.io.Serializable;

public class UpdateActivity extends Activity{

    private ImageView img_uvc_close;

    private TextView tv_uvc_content,tv_uvc_title,tv_uvc_title_force;

    private Button btn_uvc_update;

    private VersionMode mVersionMode;

    private boolean isForceUpdate;

    private boolean isDownLoading;

    private int progress;

    private FrameLayout fl_all_activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        // Registering before the extra check means onDestroy's unregister always has a matching
        // registration, even when the activity finishes early below.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solvefen.version.lib.downloadapk.SENDBROADCAST");
        filter.addAction("com.solvefen.version.lib.downloadapk.exception.SENDBROADCAST");
        registerReceiver(myReceiver, filter);

        Serializable extra = getIntent().getSerializableExtra("VersionMode");
        // Everything after this reads mVersionMode, so without a VersionMode extra the screen
        // closes at once.
        if(extra == null || !(extra instanceof VersionMode)){
            finish();
            return;
        }
        mVersionMode = (VersionMode)extra;

        isForceUpdate = mVersionMode.getIsforceupgrade() ;

        // Must run before initData, which reads every view field.
        initView();

        initData();
    }

    private void initData() {
        if(isForceUpdate){
            tv_uvc_title_force.setVisibility(View.VISIBLE);
            // For a forced update the dialog cannot be dismissed by an outside tap, and close ends
            // the whole process instead of only this screen.
            setFinishOnTouchOutside(false);
            img_uvc_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    android.os.Process.killProcess(android.os.Process.myPid()) ;
                }
            });
        }else{
            tv_uvc_title_force.setVisibility(View.GONE);
            setFinishOnTouchOutside(true);
            img_uvc_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // With a new version of "2.1" the title reads "发现新版本，V2.1来啦".
        tv_uvc_title.setText("发现新版本，V"+mVersionMode.getNewversion()+"来啦");
        tv_uvc_content.setText(mVersionMode.getDesc());

        btn_uvc_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beginDownLoad();
            }
        });
    }

    public void initView() {

        fl_all_activity = findViewById(R.id.fl_all_activity);

        img_uvc_close  = findViewById(R.id.img_uvc_close);

        tv_uvc_content = findViewById(R.id.tv_uvc_content);

        tv_uvc_title = findViewById(R.id.tv_uvc_title);

        tv_uvc_title_force = findViewById(R.id.tv_uvc_title_force);
        // Hidden by default; initData shows it only for forced updates.
        tv_uvc_title_force.setVisibility(View.GONE);


        btn_uvc_update = findViewById(R.id.btn_uvc_update);

    }

    public void beginDownLoad(){

        // Stops further taps from starting the service again.
        btn_uvc_update.setClickable(false);

        // From here every update is handled as forced, so onKeyDown's back handling now depends on
        // download progress; close is hidden and outside taps no longer finish.
        isForceUpdate = true ;
        isDownLoading = true ;
        img_uvc_close.setVisibility(View.GONE);
        setFinishOnTouchOutside(false);
        Intent intent = new Intent(UpdateActivity.this, VersionService.class);
        intent.putExtra("url", mVersionMode.getUrl());
        intent.putExtra("version",mVersionMode.getNewversion());
        startService(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyDown;
        // Trace: forced and not downloading, back is swallowed; downloading with progress 0, back
        // acts normally; progress 30, a toast shows and back is swallowed; any other key, or a
        // non-forced update, takes default handling.
        if (isForceUpdate && (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) )//强制
        {
            if(isDownLoading){
                if(progress == 0){
                    isKeyDown = super.onKeyDown( keyCode, event ) ;
                }else{
                    Toast.makeText(UpdateActivity.this,"升级中，请稍后...",Toast.LENGTH_SHORT).show();
                    isKeyDown = true ;
                }
            }else{
                isKeyDown = true ;
            }

        }else{
            isKeyDown = super.onKeyDown( keyCode, event ) ;
        }

        return isKeyDown;

    }


    /**
     * A progress broadcast of 42 stores 42 and sets the button to "升级中(42％)..."; a missing extra
     * gives 0. An exception broadcast shows a toast and finishes.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.solvefen.version.lib.downloadapk.SENDBROADCAST")){
                progress = intent.getIntExtra("progress", 0);
                btn_uvc_update.setClickable(false);
                btn_uvc_update.setText(String.format("升级中(%s％)...",progress));
            }else if (intent.getAction().equals("com.solvefen.version.lib.downloadapk.exception.SENDBROADCAST")){
                Toast.makeText(UpdateActivity.this,"更新异常，请确保SD卡空间充足后重试",Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made first thing in onCreate.
        unregisterReceiver(myReceiver);
    }
}
