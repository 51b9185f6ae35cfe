/*
 * Search screen that lets the user choose between activity and venue search, runs the query
 * through the presenter and, on a successful reply, hands the result list to HomeActivity and
 * closes itself. The spinner order and the starting selType come from the "from" extra, and
 * selType then decides which presenter call each search makes. Logged-in users get their queries
 * written to a local record table, which is re-read into the history list after each insert or
 * clear. Tapping a history entry reruns that query with the current selType.
 */
package com.qualeria.culturalBS.mvp.view.App;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.qualeria.culturalBS.DB.DatabaseHelper;
import com.qualeria.culturalBS.DB.SearchRecordOperator;
import com.qualeria.culturalBS.R;
import com.qualeria.culturalBS.application.MyApplication;
import com.qualeria.culturalBS.base.BaseMvpActivity;
import com.qualeria.culturalBS.customView.CustomGridView;
import com.qualeria.culturalBS.entity.ActivityListBean;
import com.qualeria.culturalBS.entity.VenueListBean;
import com.qualeria.culturalBS.mvp.presenter.App.SearchPresenter;
import com.qualeria.culturalBS.mvp.view.App.adapter.SearchHistoryAdapter;
import com.qualeria.culturalBS.mvp.view.App.adapter.SearchHotAdapter;
import com.qualeria.culturalBS.util.ContentUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Description: 搜索页面
 */
public class SearchActivity extends BaseMvpActivity<SearchActivity, SearchPresenter> {

    //返回按钮
    private ImageView cancelIv;
    private RelativeLayout selectRl;
    private TextView selectTv;
    //搜索控件
    private EditText searchEt;
    private TextView searchTv;
    private Spinner spinner;
    /**
     * Built from tabs in setupViews, so its item order follows whichever tab order was chosen
     * there.
     */
    private ArrayAdapter<String> arr_adapter;
    private String[] tabs = {
            "场馆","活动"
    };
    //热门搜索控件
    private CustomGridView searchGv;
    private SearchHotAdapter hotAdapter;
    //历史记录控件
    private ListView historyLv;
    private TextView clearTv;
    private DatabaseHelper dbHelper;
    private SearchRecordOperator dbOperator;
    /**
     * Holds the rows in the same order the adapter shows them, so a list position maps directly to
     * an entry here.
     */
    private ArrayList<ContentValues> historyList;
    private SearchHistoryAdapter historyAdapter;

    /**
     * Source screen read from the launching intent's extras; it picks the default search type and
     * the spinner order.
     */
    String from;

    //当前选取类型 0：活动搜索  1：场馆搜索
    int selType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_search;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // getExtras() and the "from" string must both be present, or this line throws; any value
        // other than the three handled keeps selType 0 with the 场馆-first tab order.
        from=getIntent().getExtras().getString("from");
        if(from.equals("home")||from.equals("activity")){
            selType=0;
            tabs = new String[]{
                    "活动","场馆"
            };
        }else if(from.equals("venue")){
            selType=1;
            tabs = new String[]{
                    "场馆","活动"
            };
        }
        selectRl= findViewById(R.id.select_rl);
        selectTv= findViewById(R.id.select_tv);
        searchEt = findViewById(R.id.search_et);
        cancelIv= findViewById(R.id.back_iv);
        searchTv= findViewById(R.id.search_tv);
        searchGv= findViewById(R.id.gv1);
        historyLv= findViewById(R.id.search_lv);
        clearTv= findViewById(R.id.clear_tv);
        hotAdapter=new SearchHotAdapter(this);
        searchGv.setAdapter(hotAdapter);

        historyAdapter=new SearchHistoryAdapter(this,null);
        historyLv.setAdapter(historyAdapter);

        spinner= findViewById(R.id.search_spinner);
        // The adapter is created only after tabs may have been replaced above, so spinner position
        // 0 is always the tab matching the initial selType.
        arr_adapter=new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, Arrays.asList(tabs));
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arr_adapter);


    }

    @Override
    protected void initialized() {
        dbHelper=new DatabaseHelper(this);
        // The writable database stays open for the whole screen and is closed in onDestroy.
        dbOperator=new SearchRecordOperator(dbHelper.getWritableDatabase());
        setSearchHistory();

    }

    @Override
    protected void setListeners() {
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finishHasAnim();
            }
        });

        selectRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visible row only forwards the tap so the spinner's drop-down opens.
                spinner.performClick();
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                ContentUtil.makeLog("下标",""+position);
                selectTv.setText(tabs[position]);
                // The type is chosen by label rather than by position because the tab order
                // differs by entry point: from "venue", position 0 is 场馆 (type 1), while from
                // "home" position 0 is 活动 (type 0).
                if("场馆".equals(tabs[position])){
                    selType=1;
                }else{
                    selType=0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               String content=searchEt.getText().toString();
                // Only non-empty text from a logged-in user is recorded, but the search request
                // below is sent even when the text is empty.
                if(null!=content&&content.length()>0) {
                    if(MyApplication.islogin()) {
                        dbOperator.insert("" + MyApplication.getUserinfo().getUserId( ), content, System.currentTimeMillis());
                        // Reloads the history so the new entry appears at once.
                        setSearchHistory();
                    }
                }
                if(selType==0){
                    presenter.getActivityList(REQ_ActivityList, "0", "20", "", "", "0", "", content);
                }else if(selType==1){
                    presenter.getVenueList(REQ_VenueList, "0", "20", "", "", null, content);
                }

            }
        });
        clearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MyApplication.islogin()) {
                    dbOperator.delete(""+ MyApplication.getUserinfo().getUserId( ));
                    setSearchHistory();
                }
            }
        });
        historyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the "content" column of the tapped row; this works because historyList
                // holds the same rows, in the same order, that the adapter was given.
                String content=historyList.get(position).getAsString("content");
                searchEt.setText(content);
                if(selType==0){
                    presenter.getActivityList(REQ_ActivityList, "0", "20", "", "", "0", "", content);
                }else if(selType==1){
                    presenter.getVenueList(REQ_VenueList, "0", "20", "", "", null, content);
                }
            }
        });
    }

    @Override
    public SearchPresenter initPresenter() {
        presenter=new SearchPresenter();
        return presenter;
    }

    @Override
    public void showProgress(String requestTag) {


    }

    /**
     * Request tags join the class name with a suffix so loadDataSuccess can tell the two replies
     * apart; field initializers run at construction, before any listener can use them.
     */
    private String REQ_VenueList = getClass().getName() + "503";
    private String REQ_ActivityList = getClass().getName() + "504";


    @Override
    public void hideProgress(String requestTag) {

    }

    @Override
    protected void onDestroy() {
        dbHelper.close();
        super.onDestroy();
    }

    @Override
    public void loadDataSuccess(Object data, String requestTag) {
        // Replies whose status is not "200" fall through with no feedback, and the screen stays
        // open.
        if (requestTag.equals(REQ_ActivityList)){//活动列表
            ActivityListBean bean = (ActivityListBean)data;
            if( "200".equals(bean.getStatus()) ){
                // Sets a flag on the live HomeActivity instance before starting it, so that screen
                // knows it is receiving search results.
                HomeActivity.instance.isneedSearch=true;
                Intent intent=new Intent(this,HomeActivity.class);
                intent.putExtra("list",bean.getData());
                intent.putExtra("from","search");
                intent.putExtra("type","activity");
                startActivityHasAnim(intent);
                finishHasAnim();
            }
        }else if (requestTag.equals(REQ_VenueList)){//场馆列表
            VenueListBean bean = (VenueListBean)data;
            if( "200".equals(bean.getStatus()) ) {
                HomeActivity.instance.isneedSearch=true;
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("list", bean.getData());
                intent.putExtra("from", "search");
                intent.putExtra("type", "venue");
                startActivityHasAnim(intent);
                finishHasAnim();
            }
        }
    }
    public void setSearchHistory(){
        // Queries by the stored user's id without checking login, then reverses the operator's
        // order before giving the list to the adapter.
        historyList=dbOperator.getContentByUserId(MyApplication.getUserinfo().getUserId( ));
        Collections.reverse(historyList);
        historyAdapter.setDataChanged(historyList);
    }
}
