package com.cytalin.qianjie.modules.mine.message.messageList;

import com.cytalin.qianjie.base.BasePresenter;
import com.cytalin.qianjie.base.BaseView;
import com.cytalin.qianjie.modules.mine.model.MessageModel;

import java.util.List;

/**
 * Pairs the message list screen with its presenter.
 */
public interface MessageListContract {

    /**
     * getMessageList takes the request name, a page starting at 1, and the page size.
     */
    interface Presenter extends BasePresenter {

        /**
         * 获取消息列表
         * @param action String
         * @param page int
         * @param size int
         */
        void getMessageList(String action, int page, int size);
    }

    /**
     * loadFinish gets false only when the request errored. refreshMessageList is called only with
     * non-null data.
     */
    interface View extends BaseView<Presenter>{

       void initAdapter();

        /**
         * 加载数据
         *
         * @param page 当前页页数
         */
        void loadData(int page);

        /**
         * 开始加载
         */
        void loadStrat();

        /**
         * 加载结束
         */
        void loadFinish(boolean success);

        /**
         * 刷新消息列表
         *
         * @param data 消息列表
         */
        void refreshMessageList(List<MessageModel> data);
    }
}
