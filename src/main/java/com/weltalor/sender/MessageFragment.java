/*
 * Messages tab fragment. It binds its list view when its view is created, then loads page 0 from
 * the server; the list asks for more pages through loadMore. load uses pageIndex as shared state:
 * initData sets it to 0, loadMore advances it, and load copies it. Each answer either rebuilds the
 * adapter (page 0) or appends to it. A non-empty first page also fires a mark-all-read request.
 * The host activity is stored in onAttach and released in onDetach; it receives only the uri that
 * onButtonPressed passes on.
 */
package com.weltalor.sender;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltalor.sender.adpater.MessageAdapter;
import com.weltalor.sender.entity.jsonentity.SenderMessage;
import com.weltalor.sender.restapi.dto.MessageResult;
import com.weltalor.sender.restapi.dto.PageDTO;
import com.weltalor.sender.restapi.result.GenericResult;
import com.weltalor.sender.util.OauthUtil;
import com.weltalor.sender.util.SPUtils;
import com.weltalor.sender.util.ToastUtils;
import com.weltalor.sender.util.YpsApi;
import com.weltalor.sender.view.LoadMoreListView;
import com.weltalor.sender.view.LoadingDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Messages tab: lists the sender's notifications five per page and marks them all read once the
 * first page is shown. The host activity must implement OnFragmentInteractionListener, or onAttach
 * throws.
 */
public class MessageFragment extends Fragment {
    /**
     * Set in onAttach and nulled in onDetach, so it is non-null only while attached.
     */
    private OnFragmentInteractionListener mListener;
    @BindView(R.id.message_listView)
    LoadMoreListView listView;
    @BindView(R.id.message_empty)
    TextView empty;
    /**
     * Rebuilt by every page-0 answer; later pages append to its list.
     */
    MessageAdapter adapter;
    /**
     * Zero-based number of the page load will request.
     */
    private int pageIndex = 0;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public MessageFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments and puts nothing into the fragment's arguments.
     */
    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, view);
        // The list calls loadMore when it wants the next page.
        listView.setONLoadMoreListener(this::loadMore);
        // Index replaces the tab's view on every switch, so each visit reloads the first page.
        initData();
        return view;
    }

    /**
     * Passes the uri to the host while attached and does nothing when detached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws if the host does not implement the interface, so a missing implementation shows
        // up as soon as the fragment attaches.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the fragment does not keep a detached activity.
        mListener = null;
    }

    private void initData() {
        // Resetting to 0 makes the answer take the page-0 branch and rebuild the list.
        pageIndex = 0;
        load();
    }

    private void loadMore() {
        // Moves to the next page before loading; load reads the new value.
        pageIndex = pageIndex + 1;
        load();
    }

    /**
     * Loads page pageIndex of five: page 0 replaces the list (and marks the notifications read when
     * there are any), a later page is appended to it.
     */
    private void load() {
        // Copied so the callback uses the page that was asked for, even if pageIndex changes
        // before the answer.
        int page = pageIndex;
        // The activity is kept for the callbacks, which may arrive after the tab was switched away.
        Activity activity = getActivity();
        LoadingDialog dialog = new LoadingDialog(activity, "加载中...");
        dialog.show();
        // The sender id and token come from the same "oauthToken" preferences in the activity.
        SharedPreferences sp = activity.getSharedPreferences("oauthToken", Context.MODE_PRIVATE);
        // Requests page `page` with 5 items; the two nulls leave the other PageDTO fields unset.
        YpsApi.api.messages(SPUtils.senderId(sp), new PageDTO(page, 5, null, null), SPUtils.accessToken(sp)).enqueue(new Callback<MessageResult>() {
            @Override
            public void onResponse(Call<MessageResult> call, Response<MessageResult> response) {
                dialog.close();
                if (response.code() == 200) {
                    if (response.body().getStatus() == 1) {
                        List<SenderMessage> data = response.body().getData();
                        // Page 0 builds a new adapter instead of clearing the old list.
                        if (page == 0) {
                            adapter = new MessageAdapter(activity, data);
                            listView.setAdapter(adapter);
                            empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                            // Marks messages read only when page 0 actually returned some, so an
                            // empty inbox makes no second request.
                            if (!data.isEmpty()) {
                                readAll(sp);
                            }
                        } else {
                            adapter.getList().addAll(data);
                            adapter.notifyDataSetChanged();
                            // setLoadCompleted is called only after an appended page, not after
                            // page 0.
                            listView.setLoadCompleted();
                        }
                    } else {
                        ToastUtils.toastInfo(response.body().getMsg(), activity);
                    }
                } else if (response.code() == 401) {
                    // On 401, OauthUtil.clear is handed the activity; other HTTP codes show
                    // nothing.
                    OauthUtil.clear(activity);
                }
            }

            @Override
            public void onFailure(Call<MessageResult> call, Throwable t) {
                dialog.close();
                ToastUtils.toastInfo("请检查网络连接", activity);
            }
        });
    }

    /**
     * Marks every notification read; the reply is not needed.
     */
    private void readAll(SharedPreferences sp) {
        // Sends the request and ignores both the reply and any failure.
        YpsApi.api.readAll(SPUtils.senderId(sp), SPUtils.accessToken(sp)).enqueue(new Callback<GenericResult>() {
            @Override
            public void onResponse(Call<GenericResult> call, Response<GenericResult> response) {
            }

            @Override
            public void onFailure(Call<GenericResult> call, Throwable t) {
            }
        });
    }

    /**
     * Contract the host activity must implement; onAttach enforces it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
