package com.telvivo.mzgs.presenter;

import android.support.annotation.NonNull;

import com.telvivo.mzgs.AppManager;
import com.telvivo.mzgs.contract.BaseContract;
import com.telvivo.mzgs.net.MzgsService;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter with network access: the service, the pending requests (pushTask), and modules, i.e.
 * other presenters whose logic it reuses; bindView, unbindView and stop reach them too.
 */
public abstract class NetPresenter<V extends BaseContract.BaseIView> extends BasePresenter<V> {

    public static final String TAG = NetPresenter.class.getSimpleName();

    protected MzgsService service = AppManager.get().getMzgsService();

    private final CompositeDisposable mTasks = new CompositeDisposable();

    private final List<NetPresenter> mModules = new ArrayList<>();

    /** 登记请求, stop() 时取消 */
    protected void pushTask(Disposable task) {
        mTasks.add(task);
    }

    /** 复用其他 presenter 的逻辑, 随本 presenter 绑定/解绑/停止 */
    protected void addPresenterModule(NetPresenter module) {
        mModules.add(module);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindView(@NonNull V view) {
        super.bindView(view);
        for (NetPresenter module : mModules) {
            module.bindView(view);
        }
    }

    @Override
    public void unbindView() {
        super.unbindView();
        for (NetPresenter module : mModules) {
            module.unbindView();
        }
    }

    /** 取消未完成的请求; clear 而非 dispose, 之后仍可发起新请求 */
    @Override
    public void stop() {
        mTasks.clear();
        for (NetPresenter module : mModules) {
            module.stop();
        }
    }
}
