/*
 * Lets a new user pick who recommended them, either from a server-supplied list or by typing an
 * invite code. initViews requests the recommender list, and setRecommenderList shows it in a
 * RecyclerView; tapping an entry binds that user at once. Typing more than six characters looks
 * the code up through getUserByCode, which shows a preview card and stores uid and nickName. The
 * card or the commit button then binds that stored user. A bind whose response body is non-null
 * opens MainActivity and closes this screen.
 */
package com.fenbetra.jinaup.view.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbetra.jinaup.MainActivity;
import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.adapter.RecommendListAdapter;
import com.fenbetra.jinaup.base.BaseActivity;
import com.fenbetra.jinaup.base.BaseFunc;
import com.fenbetra.jinaup.base.BaseRecyclerAdapter;
import com.fenbetra.jinaup.entity.InviteInfo;
import com.fenbetra.jinaup.entity.UserRecommenderVo;
import com.fenbetra.jinaup.http.ApiService;
import com.fenbetra.jinaup.http.HttpHelper;
import com.fenbetra.jinaup.http.RxSchedulers;
import com.fenbetra.jinaup.http.RxSubscriber;
import com.fenbetra.jinaup.utils.StatusBarUtils;
import com.fenbetra.jinaup.utils.ToastUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请码页面
 */

public class InviteActivity extends BaseActivity implements TextWatcher, BaseRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;//推荐人列表

    @BindView(R.id.edt_input_code)
    EditText inputCode;//输入邀请码

    @BindView(R.id.tv_tag)
    TextView mTagLayout;//标签

    /**
     * Hidden until a code lookup succeeds; it is also clickable and reaches onViewClick like
     * tv_commit.
     */
    @BindView(R.id.invite_user_by_code)
    RelativeLayout inviteUserByCodeLayout;//通过邀请码直接邀请

    @BindView(R.id.iv_user_image)
    ImageView userImage;//用户头像

    @BindView(R.id.tv_user_name)
    TextView userName;//用户名

    @BindView(R.id.tv_invite_num)
    TextView inviteNum;//邀请提示

    /**
     * Null until the first non-null list arrives, so item clicks before then do nothing; item
     * positions index into this list, which is the one the adapter was given.
     */
    private List<UserRecommenderVo> userRecommenderVos;
    private RecommendListAdapter recommendListAdapter;
    /**
     * Zero means no looked-up user; onViewClick binds only when this is positive.
     */
    private long uid = 0;//用户id
    /**
     * Written together with uid on a successful lookup and sent with it when binding.
     */
    private String nickName;//用户昵称


    /**
     * The list request is asynchronous, so the watcher is attached before any result arrives and
     * typing can start while the list loads.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtils.setStatusColor(this, true, true, R.color.white);
        getRemoteData();
        inputCode.addTextChangedListener(this);//输入框监听
    }

    private void getRemoteData() {
        //获取推荐人列表信息
        getRecommendList();
    }

    /**
     * Builds the API client from the HttpHelper singleton, maps the response through BaseFunc into
     * a list, and hands non-null results to setRecommenderList; on failure the screen is left as
     * it was.
     */
    private void getRecommendList() {
        HttpHelper.getInstance().create(ApiService.class)
                .recommendList()
                .map(new BaseFunc<List<UserRecommenderVo>>())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<List<UserRecommenderVo>>() {

                    @Override
                    public void onSuccess(List<UserRecommenderVo> data) {

                        if (data != null) {
                            setRecommenderList(data);
                        }

                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
    }

    /**
     * Copies the response into a new list and installs a fresh layout manager and adapter, so each
     * call replaces what was shown rather than appending; the activity registers itself as the
     * item click listener.
     */
    private void setRecommenderList(List<UserRecommenderVo> data) {
        userRecommenderVos = new ArrayList<>();
        userRecommenderVos.addAll(data);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(InviteActivity.this));
        recommendListAdapter = new RecommendListAdapter(InviteActivity.this, userRecommenderVos, R.layout.item_recommend_list);
        recommendListAdapter.setOnItemClickListener(this);//设置监听
        mRecyclerView.setAdapter(recommendListAdapter);
        recommendListAdapter.notifyDataSetChanged();
    }

    /**
     * userIds is parsed with Long.parseLong, so it must be a decimal number: a uid of 42 arrives
     * as "42" and is sent as 42L. A success with a null body leaves the user here; a failure shows
     * the server message as a toast.
     */
    private void bindRecommendUser(String userIds, String nickName) {
        HttpHelper.getInstance().create(ApiService.class)
                .bindRecommendUser(Long.parseLong(userIds), nickName)
                .map(new BaseFunc<Object>())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        if (o != null) {
                            toHomePager();
                        }
                    }


                    @Override
                    public void onFailure(String message) {
                        ToastUtil.showToast(InviteActivity.this, message);
                    }
                });
    }

    /**
     * Finishing right after the start removes this screen from the back stack, so Back from the
     * home screen does not return here.
     */
    private void toHomePager() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    /**
     * Each qualifying keystroke starts its own request, so while several are pending the last
     * callback to run decides what the card shows and which uid is kept.
     */
    private void getUserByCode(String code) {
        HttpHelper.getInstance().create(ApiService.class)
                .getUserByCode(code)
                .map(new BaseFunc<InviteInfo>())
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<InviteInfo>() {
                    @Override
                    public void onSuccess(InviteInfo inviteInfo) {

                        // A found user replaces the tag text with a card showing the avatar loaded
                        // by Glide, the nickname and a fixed invitation line.
                        if (inviteInfo != null) {
                            mTagLayout.setVisibility(View.GONE);
                            inviteUserByCodeLayout.setVisibility(View.VISIBLE);
                            Glide.with(InviteActivity.this).load(inviteInfo.headUrl).into(userImage);
                            userName.setText(inviteInfo.nickName);
                            inviteNum.setText("邀请您加入积纳有品");
                            // uid is kept from the last successful lookup; the failure and null
                            // branches hide the card and clear it, so commit binds nobody.
                            uid = inviteInfo.uid;
                            nickName = inviteInfo.nickName;
                        } else {
                            mTagLayout.setVisibility(View.VISIBLE);
                            inviteUserByCodeLayout.setVisibility(View.GONE);
                            uid = 0;
                        }


                    }


                    @Override
                    public void onFailure(String message) {
                        mTagLayout.setVisibility(View.VISIBLE);
                        inviteUserByCodeLayout.setVisibility(View.GONE);
                        uid = 0;
                    }
                });


    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_invite;
    }

    /**
     * Both ids share one case by fall-through. With a uid of 42 stored from a lookup, either click
     * sends bindRecommendUser("42", nickName); with uid 0 the click is ignored.
     */
    @OnClick({R.id.invite_user_by_code,R.id.tv_commit})
    void onViewClick(View v) {//邀请按钮
        switch (v.getId()) {
            //邀请输入框提交
            case R.id.invite_user_by_code:
            case R.id.tv_commit:
                if (uid > 0) {
                    bindRecommendUser(uid + "", nickName);
                }
                break;

        }
    }

    /**
     * Required by TextWatcher; only onTextChanged acts on input.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * The length check counts spaces before they are stripped: "1234 567" has length 8, passes,
     * and sends "1234567", while "123456" has length 6 and sends nothing. Shortening the text does
     * not hide the card or clear uid.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        //此处可以请求数据
        if (!TextUtils.isEmpty(s) && s.length() > 6) {
            String inviteCodes = s.toString().replace(" ", "");
            getUserByCode(inviteCodes);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Binds the tapped recommender directly, without touching uid or the code card; position comes
     * from the adapter built on this same list.
     */
    @Override
    public void onItemClickListener(View v, int position) {
        if (userRecommenderVos != null && userRecommenderVos.size() > 0) {
            long id = userRecommenderVos.get(position).uid;
            String nickName = userRecommenderVos.get(position).nickName;
            bindRecommendUser(id + "", nickName);
        }
    }
}
