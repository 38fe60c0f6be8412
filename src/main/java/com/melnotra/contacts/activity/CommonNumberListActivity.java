/*
 * Shows a grid of common-number category buttons and a keyword search box, both tied to a city
 * that the user picks or that location supplies, and passes the chosen category or keyword to
 * CommonNumberResultActivity. onCreate binds the views, restores the last saved city from
 * preferences, wires the listeners and starts locating through BaiduMapHelper with an address
 * callback. The text on cityButton is the shared state: onClick, openResult and the city dialog
 * read it, and saveCity writes it. Locating starts on resume and stops on pause. A retry runnable
 * is posted 20 seconds after resume when no address has arrived, and pause cancels it. Dialogs and
 * result screens are opened through the parent activity.
 */
package com.melnotra.contacts.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.button.TitleBar;
import com.melnotra.contacts.dao.SystemAreaDao;
import com.melnotra.contacts.model.SystemAreaVO;
import com.melnotra.contacts.util.BaiduMapHelper;
import com.melnotra.contacts.util.DensityHelper;
import com.melnotra.contacts.util.StringUtil;

import java.util.ArrayList;

public class CommonNumberListActivity extends BaseActivity implements View.OnClickListener {

    public void onLocationUpdate() {
    }

    /**
     * Preferences that hold the "city" key, which saveCity writes and restoreCity reads.
     */
    private SharedPreferences prefs = getSettings();

    private TitleBar manager;

    private Button category1Button;

    private Button category2Button;

    private Button category3Button;

    private Button category4Button;

    private Button category5Button;

    private Button category6Button;

    private Button category7Button;

    private Button moreButton;

    private ImageButton searchButton;

    private ImageView locationRefresh;

    EditText searchInput;

    Button cityButton;

    ImageButton clearButton;

    TextView resultText;

    /**
     * 定位到地址信息
     */
    String siteCity;

    /**
     * District of the located position, passed on only when the selected city equals siteCity.
     */
    String district;

    /**
     * Set as the last step of onCreate; onResume and onPause start or stop BaiduMapHelper only
     * when it is true.
     */
    private boolean initialized=false;

    private Handler handler=new Handler();

    /**
     * Posted 20000 ms after resume while BaiduMapHelper.lastAddrInfo is null, and removed in
     * onPause so it cannot fire while the screen is paused.
     */
    private Runnable locateRetry=new LocationFailRunnable(this);

    /**
     * Kept so onDestroy can unregister the static BaiduMapHelper callback only if it is still this
     * instance's callback.
     */
    private CommonNumberAddressCallback addressCallback;

    /**
     * The selected city is taken from cityButton's text, not from an argument. District is added
     * only when that text matches the located city; for example, a label of "Hangzhou" with
     * siteCity "Hangzhou" sends the district, and a label of "Shanghai" does not. The activity is
     * started from the parent, matching the dialogs.
     */
    final void openResult(String city,String key){
        Intent intent=new Intent(getParent(),CommonNumberResultActivity.class);
        intent.putExtra("siteCity",siteCity);
        intent.putExtra("selectCity",cityButton.getText());
        if (cityButton.getText().equals(siteCity)){
            intent.putExtra("district",district);
        }
        intent.putExtra("key", key);
        getParent().startActivity(intent);
    }

    /**
     * Must run after setContentView. All seven category buttons and the more button share this
     * activity's onClick, which tells them apart by their label text.
     */
    private void bindViews() {

        manager = MainApp.mainActivity.getTitleBar();

        category1Button = (Button) findViewById(R.id.common_number_category1);
        category1Button.setOnClickListener(this);

        category2Button = (Button) findViewById(R.id.common_number_category2);
        category2Button.setOnClickListener(this);

        category3Button = (Button) findViewById(R.id.common_number_category3);
        category3Button.setOnClickListener(this);

        category4Button = (Button) findViewById(R.id.common_number_category4);
        category4Button.setOnClickListener(this);

        category5Button = (Button) findViewById(R.id.common_number_category5);
        category5Button.setOnClickListener(this);

        category6Button = (Button) findViewById(R.id.common_number_category6);
        category6Button.setOnClickListener(this);

        category7Button = (Button) findViewById(R.id.common_number_category7);
        category7Button.setOnClickListener(this);

        moreButton = (Button) findViewById(R.id.common_number_category_more);
        moreButton.setOnClickListener(this);

        searchInput = (EditText) findViewById(R.id.common_number_search_input);

        cityButton = (Button) findViewById(R.id.common_number_search_all);

        searchButton = (ImageButton) findViewById(R.id.common_number_search_action);

        clearButton = (ImageButton) findViewById(R.id.common_number_keyword_clear);

        resultText = (TextView) findViewById(R.id.common_number_search_result);

        locationRefresh = (ImageView) findViewById(R.id.common_number_location_refresh);
        locationRefresh.setOnClickListener(new CommonNumberResetLocationListener(this));
    }

    /**
     * With an empty filter the dialog lists areas whose code is two characters long. Otherwise it
     * lists four-character areas whose parent code starts with the two-character code of any area
     * whose name begins with the filter.
     */
    final void showCityDialog(String filter){
        SystemAreaDao dao=new SystemAreaDao(getBaseContext());
        // the filter is embedded in the SQL text, so single quotes are escaped
        String sql=filter.equals("")?
                "SELECT * FROM systemarea WHERE LENGTH(areacode)=2":
                StringUtil.format("SELECT * FROM systemarea WHERE SUBSTR(pareacode,1,2) in " +
                        "(SELECT areacode FROM systemarea WHERE areaname LIKE '{0}%') AND LENGTH(areacode)=4",
                        new Object[]{filter.replace("'", "''")});
        ArrayList<SystemAreaVO> list=dao.queryRaw(sql);
        // with a located city, the first entry is "当前城市"
        int extra=1;
        // Worked case: five rows with a non-blank siteCity give six items, and rows fill indexes 1
        // to 5 through i-extra. With siteCity null or blank, extra is 0 and the five rows fill
        // indexes 0 to 4.
        int count;
        if (siteCity!=null&&!"".equals(siteCity.trim())){
            count=list.size()+1;
        }else {
            count=list.size();
            extra=0;
        }
        String[] items=new String[count];
        if (extra>0) {
            items[0]="当前城市";
        }
        for(int i=extra;i<count;i++){
            SystemAreaVO item=list.get(i-extra);
            items[i]=item.getAreaname();
        }
        AlertDialog.Builder builder=new AlertDialog.Builder(getParent());
        builder.setTitle("请选择城市");
        // The listener receives the same items array and filter, so it can turn the tapped index
        // back into a name.
        builder.setItems(items, new CommonNumberCityPickListener(this, items, filter));
        builder.show();
    }

    /**
     * When nothing has been saved, the label keeps its layout text, which onClick treats as "no
     * city chosen".
     */
    private void restoreCity() {
        String city = prefs.getString("city", null);
        if (city != null) {
            cityButton.setText(city);
        }
    }

    /**
     * The "current city" entry is replaced with siteCity before storing, so both the label and the
     * saved value hold a real city name. commit writes synchronously.
     */
    final void saveCity(String city) {
    	if ("当前城市".equals(city)){
    		city=siteCity;
    	}
        cityButton.setText(city);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("city", city);
        editor.commit();
    }

    private void bindListeners() {
        searchInput.setOnClickListener(new SearchInputClickListener(this));
        searchInput.addTextChangedListener(new KeywordTextWatcher(this));
        cityButton.setOnClickListener(new CommonNumberSearchAllListener(this));
        searchButton.setOnClickListener(new CommonNumberSearchClickListener(this));
        clearButton.setOnClickListener(new CommonNumberKeywordClearListener(this));
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        TableLayout keywordContainer=(TableLayout) findViewById(R.id.common_number_search_box);
        keywordContainer.setBackgroundDrawable(getSkinDrawable("bg_border_normal"));
        category1Button.setBackgroundColor(getThemeColor("transparent"));
        Drawable leftDrawable = getSkinDrawable("category_1");
        // setCompoundDrawables draws only drawables that already have bounds, so each icon is
        // sized from its own dimensions before it is attached.
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable
                .getMinimumHeight());
        category1Button.setCompoundDrawables(null, leftDrawable, null, null);
        category1Button.setTextColor(getThemeColorStateList("common_number_button_text_color"));

        category2Button.setBackgroundColor(getThemeColor("transparent"));
        Drawable leftDrawable2 = getSkinDrawable("category_2");
        leftDrawable2.setBounds(0, 0, leftDrawable2.getMinimumWidth(), leftDrawable2
                .getMinimumHeight());
        category2Button.setCompoundDrawables(null, leftDrawable2, null, null);
        category2Button.setTextColor(getThemeColorStateList("common_number_button_text_color"));

        Drawable leftDrawable3 = getSkinDrawable("category_3");
        leftDrawable3.setBounds(0, 0, leftDrawable3.getMinimumWidth(), leftDrawable3
                .getMinimumHeight());
        category3Button.setBackgroundColor(getThemeColor("transparent"));
        category3Button.setCompoundDrawables(null, leftDrawable3, null, null);
        category3Button.setTextColor(getThemeColorStateList("common_number_button_text_color"));

        Drawable leftDrawable4 = getSkinDrawable("category_4");
        leftDrawable4.setBounds(0, 0, leftDrawable4.getIntrinsicWidth(), leftDrawable4
                .getMinimumHeight());
        category4Button.setBackgroundColor(getThemeColor("transparent"));
        category4Button.setCompoundDrawables(null, leftDrawable4, null, null);
        category4Button.setTextColor(getThemeColorStateList("common_number_button_text_color"));

        Drawable leftDrawable5 = getSkinDrawable("category_5");
        leftDrawable5.setBounds(0, 0, leftDrawable5.getMinimumWidth(), leftDrawable5
                .getMinimumHeight());
        category5Button.setBackgroundColor(getThemeColor("transparent"));
        category5Button.setCompoundDrawables(null, leftDrawable5, null, null);
        category5Button.setTextColor(getThemeColorStateList("common_number_button_text_color"));

        Drawable leftDrawable6 = getSkinDrawable("category_6");
        leftDrawable6.setBounds(0, 0, leftDrawable6.getMinimumWidth(), leftDrawable6
                .getMinimumHeight());
        category6Button.setBackgroundColor(getThemeColor("transparent"));
        category6Button.setCompoundDrawables(null, leftDrawable6, null, null);
        category6Button.setTextColor(getThemeColorStateList("common_number_button_text_color"));

        Drawable leftDrawable7 = getSkinDrawable("category_7");
        leftDrawable7.setBounds(0, 0, leftDrawable7.getMinimumWidth(), leftDrawable7
                .getMinimumHeight());
        category7Button.setBackgroundColor(getThemeColor("transparent"));
        category7Button.setCompoundDrawables(null, leftDrawable7, null, null);
        category7Button.setTextColor(getThemeColorStateList("common_number_button_text_color"));

        findViewById(R.id.common_number_category_line).setBackgroundColor(getThemeColor("common_line"));

        moreButton.setBackgroundColor(getThemeColor("transparent"));
        Drawable leftDrawable8 = getSkinDrawable("category_more");
        leftDrawable8.setBounds(0, 0, leftDrawable8.getMinimumWidth(), leftDrawable8
                .getMinimumHeight());
        moreButton.setCompoundDrawables(null, leftDrawable8, null, null);
        moreButton.setTextColor(getThemeColorStateList("common_number_button_text_color"));

        searchInput.setTextColor(getThemeColor("text_default"));
        searchInput.setBackgroundDrawable(getSkinDrawable("bg_text_normal"));
        searchInput.setHintTextColor(getThemeColor("text_weaken"));
        cityButton.setBackgroundColor(getThemeColor("transparent"));
        cityButton.setTextColor(getThemeColor("text_default"));
        Drawable pinUpIcon = getSkinDrawable("btn_map");
        pinUpIcon.setBounds(0, 0, pinUpIcon.getMinimumWidth(), pinUpIcon.getMinimumHeight());
        cityButton.setCompoundDrawables(pinUpIcon, null, null, null);

        searchButton.setBackgroundDrawable(getSkinDrawable("btn_common_number_search_action"));
        clearButton.setBackgroundDrawable(getSkinDrawable("ic_delete"));

        ((LinearLayout) findViewById(R.id.common_number_search_result_box)).setBackgroundColor
                (getThemeColor("subtransparent_hint_bg"));
        resultText.setTextColor(getThemeColor("text_default"));
        locationRefresh.setBackgroundDrawable(getSkinDrawable("btn_common_number_location_refresh"));
        // 10 dp is converted to pixels for the screen density, so the refresh icon's right gap is
        // the same physical size on every device.
        DensityHelper dh=new DensityHelper(this);
        int rightPadding=dh.dipToPx(10);
        locationRefresh.setPadding(0,0,rightPadding,0);
    }

    @Override
    public void onClick(View view) {
        // The "select city" label means no city has been restored, picked or located yet, so no
        // search is started.
        if (cityButton.getText().toString().equals("选择城市")){
            Toast.makeText(getBaseContext(),"未定位到所在城市,请先手动选择。",Toast.LENGTH_LONG).show();
        }else {
            String title=((Button)view).getText().toString();
            String city=cityButton.getText().toString();
            // The "current city" entry stands for the located city, so it is replaced with
            // siteCity before use.
            if ("当前城市".equals(city)){
            	city=siteCity;
            }
            // For the more button, the dialog lists the last title followed by every category. For
            // example, titles [a,b,c] and categories [x,y] give [c,x,y]; CommonNumberClickListener
            // receives the city and this array to resolve a tap.
            if (title.equals(getString(R.string.more_search))){
                String[] titles=getResources().getStringArray(R.array.tips_title_list);
                String[] categories=getResources().getStringArray(R.array.tips_category_list);
                ArrayList listItem = new ArrayList();
                listItem.add(titles[titles.length-1]);
                for (int i = 0; i < categories.length; i++) {
                    listItem.add(categories[i]);
                }
                String[] titleAndCategories = (String[]) listItem.toArray(new String[0]);
                AlertDialog.Builder builder=new AlertDialog.Builder(getParent());
                builder.setTitle(getString(R.string.more_search));
                builder.setItems(titleAndCategories,new CommonNumberClickListener(this, city, titleAndCategories));
                builder.show();
            }else{
                // For an ordinary category button, its label text is the search key.
                openResult(city, title);
            }
        }
    }

    /**
     * The order matters: views must be bound before restoreCity and bindListeners use them, and
     * locating starts before the address callback is installed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_number_main);
        bindViews();
        restoreCity();
        bindListeners();
        BaiduMapHelper.initialize();
        BaiduMapHelper.start();
        addressCallback=new CommonNumberAddressCallback(this);
        // The callback is stored in a static field on BaiduMapHelper, so only one screen receives
        // addresses at a time.
        BaiduMapHelper.callback=addressCallback;
        initialized=true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is cleared only if it is still this instance's, so a callback installed
        // later by another instance is left in place.
        if (BaiduMapHelper.callback==addressCallback) BaiduMapHelper.callback=null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (initialized)BaiduMapHelper.stop();
        // Cancels any pending retry so it does not run while the screen is paused.
        handler.removeCallbacks(locateRetry);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any activity-result listener and key interceptor on the main activity while this
        // screen is in front.
        MainApp.mainActivity.setActivityResultListener(null);
        MainApp.mainActivity.setKeyInterceptor(null);
        if (initialized)
        BaiduMapHelper.start();
        BaiduMapHelper.startLocating();
        // If no address has been received yet, the retry runs in 20 seconds unless onPause removes
        // it first.
        if (BaiduMapHelper.lastAddrInfo==null)handler.postDelayed(locateRetry, 20000);
    }

}
