/*
 * Loads pages of messages for MessageListActivity through RxJava and keeps the current request in
 * subscription. Each getMessageList call cancels any earlier request, signals loadStrat, runs the
 * call on the io scheduler and reports on the main thread. Both onNext and onError call loadFinish
 * with a flag for whether a reply arrived. destory cancels the request when the view is destroyed.
 */
package com.cytalin.qianjie.modules.mine.message.messageList;

import android.support.annotation.NonNull;

import com.cytalin.qianjie.api.ApiPageResult;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.modules.mine.model.MessageModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessagePresenter implements MessageListContract.Presenter {

    private final MessageListContract.View view;
    private ApiService apiService;
    private Subscription subscription;

    public MessagePresenter(@NonNull MessageListContract.View view) {
        this.view = view;
        this.apiService = ApiServiceProvider.get().appNetService();
    }

    @Override
    public void getMessageList(String action, int page, int size) {
        // Only the newest request can reach the view, so an older page arriving late cannot
        // overwrite a fresh refresh.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view.loadStrat();
        subscription = apiService.getMessageList(action, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiPageResult<MessageModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing failure reports false so the refresh layout can end
                        // as failed; no message is shown.
                        view.loadFinish(false);
                    }

                    @Override
                    public void onNext(ApiPageResult<MessageModel> result) {
                        // Here true means a reply arrived, even if the server marked it
                        // unsuccessful. In that case the reply shows result.message and leaves the
                        // list and currentPage as they were.
                        view.loadFinish(true);
                        if (result.isSuccess() && result.data != null) {
                            view.refreshMessageList(result.data);
                        } else {
                            view.toast(result.message);
                        }
                    }
                });
    }

    @Override
    public void start() {

    }

    @Override
    public void destory() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

}
