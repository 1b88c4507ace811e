/*
 * Reads and deletes stored conversation entries through a TalkRepository keyed by the current user
 * id as a string. loadTalks passes the loaded list through MsgDataHelper before posting it, and
 * removeTalks deletes entries by uid.
 */
package com.tormelin.reader.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tormelin.commonlib.db.entry.TalkEntry;
import com.tormelin.commonlib.db.execute.DbCallback;
import com.tormelin.commonlib.db.execute.TalkRepository;
import com.tormelin.commonlib.user.UserManager;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.reader.message.data.MsgDataHelper;

import java.util.List;

public class MessageListViewModel extends ViewModel {

    private MutableLiveData<List<TalkEntry>> talkListLiveData;

    public void removeTalks(String uid) {
        // The repository is built for the signed-in user, so this needs user info to be present.
        TalkRepository tableExecute = new TalkRepository(UserManager.getInstance().getUserInfo().userId + "");
        tableExecute.delete(uid, new DbCallback<Integer>() {
            @Override
            public void onComplete(Integer data) {
            }
        });
    }

    public MutableLiveData<List<TalkEntry>> getTalkListLiveData() {
        if (talkListLiveData == null) {
            talkListLiveData = new MutableLiveData<>();
        }
        return talkListLiveData;
    }

    public void loadTalks() {
        try {
            // An exception while building the repository or starting the load, such as missing
            // user info, is logged and nothing is posted. Errors inside the callback fall outside
            // this try.
            TalkRepository tableExecute = new TalkRepository(UserManager.getInstance().getUserInfo().userId + "");
            tableExecute.loadAll(new DbCallback<List<TalkEntry>>() {
                @Override
                public void onComplete(List<TalkEntry> data) {
                    MsgDataHelper.updateXmlMsgTranform(data);
                    // The entries pass through MsgDataHelper first, then postValue delivers them
                    // on the main thread.
                    getTalkListLiveData().postValue(data);
                }
            });
        } catch (Exception e) {
            LogUtils.logError(e);
        }

    }

}
