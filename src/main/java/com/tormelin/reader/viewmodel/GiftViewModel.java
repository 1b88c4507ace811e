/*
 * Loads the gift list, the gift records and two balances for one book with request 400101, and
 * publishes each through its own public LiveData. After each load the selection is chosen anew: a
 * first load picks a default, and a reload swaps the old selection for the matching object from
 * the new list. The book id is shared state. loadGifts and sendGift both use whatever setBookId
 * last stored, so set it before calling either. Sending is handed to GiftSender with this model's
 * network helper.
 */
package com.tormelin.reader.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.gift.ResponseGift400101;
import com.tormelin.beandata.gift.ResponseRecord400101;
import com.tormelin.beandata.gift.Response_400101;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.reader.gift.GiftSender;

import java.util.ArrayList;

import p0.ClassParser;
import p0.RequestBuilder;
import p0.ResultCallback;

public class GiftViewModel extends BaseViewModel {

    public MutableLiveData<ResponseGift400101> selectedGiftLiveData = new MutableLiveData();
    public MutableLiveData<ArrayList<ResponseGift400101>> giftListLiveData = new MutableLiveData();
    public MutableLiveData<ArrayList<ResponseRecord400101>> recordListLiveData = new MutableLiveData();
    public MutableLiveData<Integer> coinsBalanceLiveData = new MutableLiveData();
    public MutableLiveData<Integer> pointsBalanceLiveData = new MutableLiveData();

    /**
     * Used until setBookId replaces it.
     */
    private String bookId = "454634";


    /**
     * Selects the default gift (or the first one) when nothing is selected yet,
     * otherwise re-binds the current selection to the matching item of the new list.
     */
    private void selectGift(ArrayList<ResponseGift400101> giftList, ResponseGift400101 sel) {
        if (sel == null) {
            ResponseGift400101 response400427Gift = null;
            // The scan runs from the end, so when several gifts are marked default the last one
            // wins. For [A, B default, C default], C is picked.
            for (int i = giftList.size() - 1; i >= 0; i--) {
                ResponseGift400101 bean = giftList.get(i);
                if (bean.isDefault) {
                    response400427Gift = bean;
                    break;
                }
            }
            // With no default the first gift is used. An empty list leaves the selection null.
            if (response400427Gift == null && !giftList.isEmpty()) {
                response400427Gift = giftList.get(0);
            }
            selectedGiftLiveData.setValue(response400427Gift);
        } else {
            for (int i = 0; i < giftList.size(); i++) {
                ResponseGift400101 bean = giftList.get(i);
                // Gifts are matched by id, not by object. If the old id is missing from the new
                // list, the old object stays selected.
                if (bean.giftId == sel.giftId) {
                    sel = bean;
                    break;
                }
            }
            selectedGiftLiveData.setValue(sel);
        }
    }

    public void loadGifts() {
        RequestBuilder builder = new RequestBuilder();
        builder.addParam("bookid", bookId);
        String url = builder.buildUrl(400101);

        getNetHelper().pullData(url, new ResultCallback<Response_400101>() {
            @Override
            public void onResult(String url, BaseData<Response_400101> ndData) {
                if (ndData != null && ndData.StatusCode == BaseData.SUCCESS_CODE) {
                    Response_400101 data = ndData.get();
                    // Records use postValue while the rest use setValue, so the setValue calls
                    // rely on this callback running on the main thread.
                    recordListLiveData.postValue(data.recordList);
                    ArrayList<ResponseGift400101> giftList = data.giftList;
                    ResponseGift400101 sel = selectedGiftLiveData.getValue();
                    // The selection is set before the list, so observers of the list already find
                    // the selected gift in place.
                    selectGift(giftList, sel);
                    giftListLiveData.setValue(giftList);
                    coinsBalanceLiveData.setValue(data.coinsBalance);
                    pointsBalanceLiveData.setValue(data.pointsBalance);
                }

            }
        }, new ClassParser(Response_400101.class));
    }


    public String getBookId() {
        return bookId;
    }

    public void sendGift(long giftId, GiftResultCallback callback) {
        GiftSender.send(giftId, bookId, getNetHelper(), callback);
    }

    public void setBookId(String bookid) {
        this.bookId = bookid;
    }

}
