/*
 * Displays the contacts of one group inside a custom ViewGroup, together with a group sidebar that
 * can be hidden, an alphabet index bar and a search box. The host sets the mode, the flags, the
 * listeners and the current group, then calls initLayout. initLayout inflates the layout, wires
 * the views and starts loading the current group through LoadContactsTask. The list's adapter
 * holds the listed contacts, and selection, my-card lookup and avatar loading all read them
 * through getAdapter. Helper listener and handler classes receive this view and call back into its
 * package-private fields and methods, while registerObserver adds messageListener to the listener
 * list of the common ContactManager.
 */
package com.melnotra.contacts.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melnotra.contacts.MainApp;
import com.melnotra.contacts.R;
import com.melnotra.contacts.activity.BaseActivity;
import com.melnotra.contacts.activity.button.TitleBar;
import com.melnotra.contacts.activity.button.WindowTitleBar;
import com.melnotra.contacts.adapter.ContacterListAdapter;
import com.melnotra.contacts.adapter.ContacterSummaryAdapter;
import com.melnotra.contacts.adapter.GroupSidebarAdapter;
import com.melnotra.contacts.adapter.SectionedContacterAdapter;
import com.melnotra.contacts.business.ContactManager;
import com.melnotra.contacts.business.GroupBusiness;
import com.melnotra.contacts.common.ContactsEnum;
import com.melnotra.contacts.common.MessageListener;
import com.melnotra.contacts.common.ViewStyles;
import com.melnotra.contacts.model.ContactVO;
import com.melnotra.contacts.model.GroupVO;
import com.melnotra.contacts.util.ActivityDisplayHelper;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.Logger;
import com.melnotra.contacts.util.ResourceUtil;
import com.melnotra.contacts.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the list's state for its helper classes, which are created with this view and reach its
 * package-private fields. Setters that drive initialization (mode, showGroupButton,
 * showSearchButton, the empty view) must be called before initLayout, because the init steps read
 * them only once.
 */
public class ContacterListView extends ViewGroup {

    /**
     * Mode values are compared as the literals 0 to 3 in initSelector, initListListeners and
     * createAdapter, so these constants and those literals must stay in step.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_EDIT = 1;
    public static final int MODE_PICK = 2;
    public static final int MODE_SUMMARY = 3;

    private static final String TAG = "ContacterListView";

    private static final int MSG_SEARCH = 0;
    private static final int MSG_LOAD_DONE = 1;
    private static final int MSG_NOTIFY = 2;

    /**
     * Matches the literal 81 used in initGroupList and toggleSidebar; the sidebar list width of 75
     * plus the line width of 6 makes up these 81 dp.
     */
    private static final int SIDEBAR_WIDTH_DP = 81;
    private static final int GROUP_LINE_WIDTH_DP = 6;

    private View customEmptyView;
    /**
     * Holds a list created empty in initViews; the shown methods read the listed contacts from the
     * adapter instead.
     */
    List<ContactVO> currentContacts;
    private MessageListener messageListener;
    OnContacterSelectedListener contacterSelectedListener;
    public ImageButton groupButton;
    public ImageButton searchButton;
    private View rootView;
    ListView contactListView;
    private ListView groupListView;
    private View sidebarView;
    AlphabetBarView alphabetBar;
    private TextView alphabetHintView;
    View searchPanel;
    EditText searchEdit;
    View clearSearchButton;
    TextView searchTip;
    /**
     * Read in initSelector, initListListeners and createAdapter; changing it after initLayout does
     * not rewire the listeners or the selector.
     */
    int mode = 0;
    int listPosition = 0;
    /**
     * Display names of the selected contacts, not ids; stays null until selectAll first creates
     * it.
     */
    ArrayList<String> selectedIds = null;
    private boolean sidebarVisible = true;
    boolean showGroupButton = true;
    private boolean showSearchButton = true;
    /**
     * Stays null until setCurrentGroup runs, and applyCurrentGroup dereferences it, so a group
     * must be set before initLayout when the group button is shown.
     */
    GroupVO currentGroup = null;
    boolean invertFilter = false;
    private boolean includeHidden = false;
    int scrollState = 0;
    boolean loading = false;
    private boolean observerRegistered = false;
    boolean allowSelection = false;
    OnActionListener actionListener = null;
    OnGroupSelectedListener groupSelectedListener = null;
    OnCompleteListener completeListener = null;
    /**
     * Receives the delayed message posted by scheduleSearch.
     */
    private Handler searchHandler = new PreloadHandler(this);
    final Handler dataHandler = new ScrollHandler(this);
    boolean pendingRefresh = false;

    public ContacterListView(Context context) {
        super(context);
    }

    public ContacterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    final GroupSidebarAdapter getGroupAdapter() {
        if (this.groupListView != null) {
            return (GroupSidebarAdapter) this.groupListView.getAdapter();
        }
        return null;
    }

    /**
     * Returns the host's view from setEmptyView if one was given, otherwise a view looked up by a
     * fixed id in the inflated layout. initViews hands the result to the list, so a custom view
     * must be set before initLayout.
     */
    final View getEmptyView() {
        if (this.customEmptyView == null) {
            return findViewById(16908292);
        }
        return this.customEmptyView;
    }

    /**
     * Focusability is switched back on first because hideSearchInput turns it off, and a view that
     * cannot take focus ignores requestFocus.
     */
    final void focusSearch() {
        this.searchEdit.setFocusable(true);
        this.searchEdit.setFocusableInTouchMode(true);
        this.searchEdit.requestFocus();
        MainApp.showKeyboard(this.searchEdit);
    }

    private void hideSearchInput() {
        this.searchEdit.clearFocus();
        this.searchEdit.setFocusable(false);
        this.searchEdit.setFocusableInTouchMode(false);
        MainApp.hideKeyboard(this.searchEdit.getWindowToken());
    }

    /**
     * Clears only non-empty text, because setText notifies the text watchers even when the text
     * was already empty.
     */
    private void clearInvalidSearch() {
        if (this.searchEdit.getText() != null && !CheckUtil.isEmpty(this.searchEdit.getText().toString())) {
            this.searchEdit.setText(null);
        }
    }

    final void showSearchPanel() {
        focusSearch();
        this.searchPanel.setVisibility(0);
    }

    /**
     * Empties the text before dropping focus and hiding the panel; initViews also calls this, so
     * the panel starts hidden.
     */
    final void resetSearch() {
        this.searchEdit.setText(null);
        hideSearchInput();
        this.searchPanel.setVisibility(8);
    }

    final void updateAlphabetBar() {
        // When the listed contacts are only the owner's card, the bar is detached from the list,
        // so it has nothing to index.
        if (ContactManager.isOnlyMyCard(getContacts())) {
            this.alphabetBar.setListView((ListView) null);
        } else {
            this.alphabetBar.setListView(this.contactListView);
        }
    }

    /**
     * The title bar is built from the context cast to BaseActivity, so this view must live in such
     * an activity. The group and search buttons are created only when their flags are set, so
     * later code guards every use of them with the same flags.
     */
    private void initViews() {
        this.rootView = findViewById(R.id.contacter_root);
        this.sidebarView = findViewById(R.id.group_sidebar);
        this.alphabetHintView = (TextView) findViewById(R.id.alphabet_hint);
        this.contactListView = (ListView) findViewById(16908298);
        this.contactListView.setEmptyView(getEmptyView());
        this.searchEdit = (EditText) findViewById(R.id.search_edit);
        this.searchPanel = findViewById(R.id.search_panel);
        this.clearSearchButton = findViewById(R.id.btn_clear_search);
        this.searchTip = (TextView) findViewById(R.id.search_tip);
        TitleBar titleBar = new WindowTitleBar((BaseActivity) getContext());
        if (this.showGroupButton) {
            this.groupButton = titleBar.createImageButton();
            this.groupButton.setOnClickListener(new RefreshClickListener(this));
        }
        if (this.showSearchButton) {
            this.searchButton = titleBar.createImageButton();
            this.searchButton.setImageResource(R.drawable.btn_contacter_search_action);
        }
        this.messageListener = new RefreshMessageHandler(this);
        this.currentContacts = new ArrayList<>();
        resetSearch();
    }

    /**
     * Mode 3 gets a transparent selector and modes 0 to 2 get the list selector. Whatever the
     * mode, the first load of the current group starts here, at offset 0.
     */
    private void initSelector() {
        switch (this.mode) {
            case 0:
            case 1:
            case 2:
                this.contactListView.setSelector(R.drawable.list_selector_listview);
                break;
            case 3:
                this.contactListView.setSelector(R.color.transparent);
                break;
            default:
                break;
        }
        loadCurrentGroup(0);
    }

    private void initGroupList() {
        if (this.showGroupButton) {
            this.groupListView = (ListView) findViewById(R.id.group_sidebar_list);
            this.groupListView.setDivider(null);
            this.groupListView.setDividerHeight(0);
            setViewWidth(R.id.group_sidebar, 81);
            setViewWidth(R.id.group_sidebar_list, 75);
            setViewWidth(R.id.group_line, 6);
            applyCurrentGroup();
        }
    }

    final void applyCurrentGroup() {
        updateGroupAdapter(getCurrentGroup().getId());
    }

    private void initAlphabetBar() {
        this.alphabetBar = (AlphabetBarView) findViewById(R.id.alphabet_bar);
        this.alphabetBar.setListView(this.contactListView);
        this.alphabetBar.setHintView(this.alphabetHintView);
    }

    /**
     * The search field gets its listeners only when the search button is shown, so without it,
     * typing never reaches SearchTextWatcher.
     */
    private void initSearchListeners() {
        if (this.showSearchButton) {
            this.searchEdit.setOnClickListener(new EditClickListener(this));
            this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        }
    }

    /**
     * In mode 3 item clicks are cleared, and only mode 1 gets long clicks. The scroll listener is
     * always set, which lets handleScrollState load avatars whatever the mode.
     */
    private void initListListeners() {
        if (this.showSearchButton) {
            this.searchButton.setOnClickListener(new ToggleClickListener(this));
            this.clearSearchButton.setOnClickListener(new ClearSearchClickListener(this));
        }
        this.contactListView.setOnTouchListener(new TouchScrollListener(this));
        if (this.mode != 3) {
            this.contactListView.setOnItemClickListener(new ItemClickListener(this));
        } else {
            this.contactListView.setOnItemClickListener(null);
        }
        if (this.mode == 1) {
            this.contactListView.setOnItemLongClickListener(new ItemLongClickListener(this));
        }
        this.contactListView.setOnScrollListener(new ContacterScrollListener(this));
    }

    /** Reloads the group sidebar, creating its adapter on first use. */
    final void refreshGroupList() {
        // Does nothing for an empty group list. On first use it selects the current group's id, or
        // the ALL id when no group is set; later calls refill the adapter's existing item list in
        // place, or set it if it is null, and then redraw.
        List<GroupVO> groups = GroupBusiness.getGroups();
        if (!CheckUtil.isEmpty(groups)) {
            if (getGroupAdapter() == null) {
                String allId = ContactsEnum.GroupType.ALL.toString();
                String groupId = getCurrentGroup() != null ? getCurrentGroup().getId() : allId;
                GroupSidebarAdapter adapter = new GroupSidebarAdapter(getContext(), groups, groupId);
                adapter.setItemClickListener(new GroupButtonClickListener(this));
                this.groupListView.setAdapter(adapter);
            } else {
                if (getGroupAdapter().getItems() == null) {
                    getGroupAdapter().setItems(groups);
                } else {
                    getGroupAdapter().getItems().clear();
                    getGroupAdapter().getItems().addAll(groups);
                }
                getGroupAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Modes 0 to 2 share ContacterListAdapter, which is told whether search text is present and
     * which mode is active. Mode 3 gets the summary adapter, and any other mode gets null.
     */
    SectionedContacterAdapter createAdapter(List<ContactVO> list) {
        switch (this.mode) {
            case 0:
            case 1:
            case 2:
                return new ContacterListAdapter(getContext(), list, hasSearchText(), this.mode);
            case 3:
                return new ContacterSummaryAdapter(getContext(), list);
            default:
                return null;
        }
    }

    /**
     * The dp value goes through the cache manager's dipToPx before it is written to the view's
     * layout width.
     */
    private void setViewWidth(int resourceId, int dp) {
        View v = findViewById(resourceId);
        LayoutParams params = v.getLayoutParams();
        params.width = MainApp.getCacheManager().dipToPx(dp);
        v.setLayoutParams(params);
    }

    private void loadContacts(int offset, GroupVO group) {
        new LoadContactsTask(this, offset, group).execute();
    }

    /**
     * Avatars load only when the new state is 0. Both visible positions are clamped to 0 and the
     * loop stops at the list size: with positions 5 to 12 and 30 contacts it loads rows 5 to 12,
     * but with only 10 contacts it loads rows 5 to 9.
     */
    void handleScrollState(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        this.alphabetBar.onScrollStateChanged(view, scrollState);
        if (scrollState == 0) {
            List<ContactVO> contacts = getContacts();
            if (!CheckUtil.isEmpty(contacts)) {
                int start = view.getFirstVisiblePosition();
                if (start < 0) {
                    start = 0;
                }
                int end = view.getLastVisiblePosition();
                if (end < 0) {
                    end = 0;
                }
                // Load avatars only for the rows currently on screen
                while (start <= end && start < contacts.size()) {
                    ContactVO contact = contacts.get(start);
                    ContactManager.loadAvatar(contact, getAdapter());
                    start++;
                }
            }
        }
    }

    /**
     * With groups present, this builds a fresh adapter that selects groupId. When none are
     * returned, it only moves the selection on the existing adapter, if there is one.
     */
    private void updateGroupAdapter(String groupId) {
        List<GroupVO> groups = GroupBusiness.getGroups();
        if (!CheckUtil.isEmpty(groups)) {
            GroupSidebarAdapter adapter = new GroupSidebarAdapter(getContext(), groups, groupId);
            adapter.setItemClickListener(new GroupButtonClickListener(this));
            this.groupListView.setAdapter(adapter);
        } else if (getGroupAdapter() != null) {
            getGroupAdapter().setSelectedGroupId(groupId);
        }
    }

    boolean isMyCard(ContactVO contact) {
        return "mycard".equals(contact.getDisplayName());
    }

    private void loadCurrentGroup(int offset) {
        loadContacts(offset, this.currentGroup);
    }

    /**
     * Goes to the common ContactManager's phone map, keyed by display name; a key that maps to
     * null counts as unchecked.
     */
    boolean isChecked(ContactVO contact) {
        return com.melnotra.contacts.common.ContactManager.getContactPhonesMap().containsKey(contact.getDisplayName()) && com.melnotra.contacts.common.ContactManager.getContactPhonesMap().get(contact.getDisplayName()) != null;
    }

    /**
     * A null group or the ALL id counts as all contacts, and only a named group supplies a group
     * name, cut to 10 characters. With invertFilter the count becomes the total minus the group's
     * count: for a total of 120 and a group of 30, the hint shows 90. For all or ungrouped, quote
     * marks are stripped from the normal hint.
     */
    void updateHint(GroupVO group) {
        int count;
        boolean all = true;
        String hint;
        String groupName = "";
        String groupId = group == null ? null : group.getId();
        if (groupId != null && !groupId.equals(ContactsEnum.GroupType.ALL.toString())) {
            all = false;
        }
        boolean ungrouped = groupId != null && groupId.equals(ContactsEnum.GroupType.UNGROUPED.toString());
        if (all) {
            count = com.melnotra.contacts.common.ContactManager.countContacts();
        } else if (ungrouped) {
            count = com.melnotra.contacts.common.ContactManager.getContactCountCached();
        } else {
            count = com.melnotra.contacts.common.ContactManager.getGroupContactCount(groupId);
            groupName = StringUtil.ellipsize(group.getName(), 10);
        }
        if (this.invertFilter) {
            count = com.melnotra.contacts.common.ContactManager.countContacts() - count;
            hint = getContext().getString(R.string.contacter_list_counter_hint_exclude_group);
        } else {
            hint = getContext().getString(R.string.contacter_list_counter_hint);
            if (all || ungrouped) {
                hint = hint.replace("\"", "");
            }
        }
        this.searchEdit.setHint(StringUtil.format(hint, Integer.valueOf(count), groupName));
    }

    /**
     * A null group lists every contact, using includeHidden. Otherwise invertFilter picks between
     * the contacts outside the group and those inside it.
     */
    List<ContactVO> queryContacts(GroupVO group) {
        if (group == null) {
            return ContactManager.getAllContacts(this.includeHidden);
        }
        return this.invertFilter ? ContactManager.getContactsOutsideGroup(group.getId()) : ContactManager.getContactsByGroup(group.getId(), false);
    }

    /**
     * Requires initLayout to have run, since it styles views found there; the buttons are themed
     * only when their flags say they exist.
     */
    public void applyTheme() {
        if (this.showGroupButton) {
            this.groupButton.setImageDrawable(ResourceUtil.getDrawable3("btn_contacter_group_expand"));
        }
        if (this.showSearchButton) {
            this.searchButton.setImageDrawable(ResourceUtil.getDrawable3("btn_contacter_search_action"));
        }
        this.sidebarView.setBackgroundColor(ResourceUtil.getColor2("group_sidebar_bg"));
        findViewById(R.id.group_line).setBackgroundDrawable(ResourceUtil.getDrawable3("bg_group_line"));
        // The left padding is read first so it can be restored once the new background has
        // replaced it.
        int paddingLeft = this.searchEdit.getPaddingLeft();
        this.searchEdit.setBackgroundDrawable(ResourceUtil.getDrawable3("bg_text_normal"));
        this.searchEdit.setTextColor(ResourceUtil.getColor2("text_default"));
        this.searchEdit.setHintTextColor(ResourceUtil.getColor2("text_weaken"));
        ((ImageView) findViewById(R.id.search_icon)).setImageDrawable(ResourceUtil.getDrawable3("quickcontact_search"));
        this.clearSearchButton.setBackgroundDrawable(ResourceUtil.getDrawable3("ic_delete"));
        this.searchTip.setTextColor(ResourceUtil.getColor2("text_weaken"));
        // Setting a background drawable resets the padding, so restore the left one
        this.searchEdit.setPadding(paddingLeft, this.searchEdit.getPaddingTop(), this.searchEdit.getPaddingRight(), this.searchEdit.getPaddingBottom());
        ViewStyles.styleList(this.contactListView);
        this.alphabetHintView.setTextColor(ResourceUtil.getColor2("text_highlight"));
        this.alphabetBar.invalidate();
    }

    /**
     * The order matters: views are found before listeners refer to them, and initSelector begins
     * the contact load before the sidebar and alphabet bar are wired.
     */
    public void initLayout() {
        ActivityDisplayHelper.getLayoutInflater(getContext()).inflate(R.layout.contacter_list_view, this);
        initViews();
        initSelector();
        initGroupList();
        initAlphabetBar();
        initSearchListeners();
        initListListeners();
    }

    public int getMode() {
        return this.mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setEmptyView(View emptyView) {
        this.customEmptyView = emptyView;
    }

    /**
     * A null group is replaced by a new GroupVO with the ALL id and text, so the current group is
     * never null after this call.
     */
    public void setCurrentGroup(GroupVO group) {
        if (group == null) {
            this.currentGroup = new GroupVO();
            this.currentGroup.setId(ContactsEnum.GroupType.ALL.toString());
            this.currentGroup.setName(ContactsEnum.GroupType.ALL.getText());
        } else {
            this.currentGroup = group;
        }
        if (getGroupAdapter() != null) {
            getGroupAdapter().setSelectedGroupId(this.currentGroup.getId());
        }
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setContacterSelectedListener(OnContacterSelectedListener contacterSelectedListener) {
        this.contacterSelectedListener = contacterSelectedListener;
    }

    public void setCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setGroupSelectedListener(OnGroupSelectedListener groupSelectedListener) {
        this.groupSelectedListener = groupSelectedListener;
    }

    public void setInvertFilter(boolean invertFilter) {
        this.invertFilter = invertFilter;
    }

    public View getCustomEmptyView(View emptyView) {
        return this.customEmptyView;
    }

    public ListView getContactList() {
        return this.contactListView;
    }

    /**
     * Only the default empty view is filled: null group gives the no-contacts text, invertFilter
     * the no-remaining text, and otherwise the empty-group text. The progress bar is hidden in
     * every case.
     */
    public void showEmptyMessage(GroupVO group) {
        if (this.customEmptyView == null) {
            String emptyText;
            if (group == null) {
                emptyText = getContext().getString(R.string.contacter_list_hint_no_contacter);
            } else if (this.invertFilter) {
                emptyText = getContext().getString(R.string.contacter_list_hint_no_group_remain_contacter);
            } else {
                emptyText = getContext().getString(R.string.contacter_list_hint_no_group_contacter);
            }
            ((TextView) findViewById(R.id.TextView)).setText(emptyText);
            ((ProgressBar) findViewById(R.id.ProgressBar)).setVisibility(8);
        }
    }

    public void setIncludeHidden(boolean includeHidden) {
        this.includeHidden = includeHidden;
    }

    public ListView getGroupList() {
        return this.groupListView;
    }

    /**
     * getGroupAdapter() must be non-null here, so this needs the group sidebar built by
     * initGroupList. The search text is cleared before loading, so the new group is not filtered
     * by the old query.
     */
    public void switchGroup(GroupVO group) {
        clearInvalidSearch();
        hideSearchInput();
        setCurrentGroup(group);
        updateHint(group);
        getGroupAdapter().notifyDataSetChanged();
        loadContacts(0, group);
    }

    public void setShowGroupButton(boolean showGroupButton) {
        this.showGroupButton = showGroupButton;
    }

    public ArrayList<String> getSelectedIds() {
        return this.selectedIds;
    }

    public void setShowSearchButton(boolean showSearchButton) {
        this.showSearchButton = showSearchButton;
    }

    public GroupVO getCurrentGroup() {
        return this.currentGroup;
    }

    public void setAllowSelection(boolean allowSelection) {
        this.allowSelection = allowSelection;
    }

    public boolean isInvertFilter() {
        return this.invertFilter;
    }

    /**
     * Returns false, after hasContacts shows a toast, when nothing is listed. Selecting adds each
     * display name that is not a section row and not already present, then returns true;
     * deselecting removes each listed name and returns false. Both paths redraw the adapter.
     */
    public boolean selectAll(boolean selected) {
        boolean z = false;
        if (!hasContacts()) {
            return false;
        }
        List<ContactVO> contacts = getContacts();
        if (this.selectedIds == null) {
            this.selectedIds = new ArrayList<>();
        }
        if (selected) {
            for (ContactVO contact : contacts) {
                if (!contact.getDisplayName().equals("alphabet_section") && !this.selectedIds.contains(contact.getDisplayName())) {
                    this.selectedIds.add(contact.getDisplayName());
                }
            }
            z = true;
        } else {
            for (ContactVO contact2 : contacts) {
                this.selectedIds.remove(contact2.getDisplayName());
            }
        }
        getAdapter().notifyDataSetChanged();
        return z;
    }

    public boolean isIncludeHidden() {
        return this.includeHidden;
    }

    public boolean isSidebarVisible() {
        return this.sidebarVisible;
    }

    public boolean isShowGroupButton() {
        return this.showGroupButton;
    }

    public boolean isShowSearchButton() {
        return this.showSearchButton;
    }

    /**
     * The flag keeps messageListener from being added twice; registering marks the shared cache
     * dirty, and unregistering clears that mark.
     */
    public void registerObserver() {
        if (!this.observerRegistered) {
            Logger.log(TAG, "附加Observer CallbackEvent");
            com.melnotra.contacts.common.ContactManager.listeners.add(this.messageListener);
            com.melnotra.contacts.common.ContactManager.setDirty(true);
            this.observerRegistered = true;
        }
    }

    public void unregisterObserver() {
        if (this.observerRegistered) {
            Logger.log(TAG, "移除Observer CallbackEvent");
            com.melnotra.contacts.common.ContactManager.listeners.remove(this.messageListener);
            com.melnotra.contacts.common.ContactManager.setDirty(false);
            this.observerRegistered = false;
        }
    }

    public boolean isAllowSelection() {
        return this.allowSelection;
    }

    public OnActionListener getActionListener() {
        return this.actionListener;
    }

    public OnGroupSelectedListener getGroupSelectedListener() {
        return this.groupSelectedListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children sit side by side, top-aligned at their measured sizes: widths of 243 and 837
        // give spans of 0 to 243 and 243 to 1080. Hidden children take no space.
        int count = getChildCount();
        int curWidth = 0;
        // Lay the visible children out side by side from the left
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != 8) {
                int childWidth = child.getMeasuredWidth();
                child.layout(curWidth, 0, curWidth + childWidth, child.getMeasuredHeight());
                curWidth += childWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (View.MeasureSpec.getMode(widthMeasureSpec) != 1073741824) {
            widthMeasureSpec = 50;
        }
        if (View.MeasureSpec.getMode(heightMeasureSpec) != 1073741824) {
            heightMeasureSpec = 50;
        }
        // Every child, hidden or not, is measured with the same width and height specs.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public OnCompleteListener getCompleteListener() {
        return this.completeListener;
    }

    public OnContacterSelectedListener getContacterSelectedListener() {
        return this.contacterSelectedListener;
    }

    /**
     * A list with header or footer views wraps its adapter in HeaderViewListAdapter, so it is
     * unwrapped here; either way it is cast to SectionedContacterAdapter.
     */
    public SectionedContacterAdapter getAdapter() {
        if (this.contactListView != null) {
            if (this.contactListView.getAdapter() instanceof HeaderViewListAdapter) {
                return (SectionedContacterAdapter) ((HeaderViewListAdapter) this.contactListView.getAdapter()).getWrappedAdapter();
            }
            return (SectionedContacterAdapter) this.contactListView.getAdapter();
        }
        return null;
    }

    public List<ContactVO> getContacts() {
        if (getAdapter() != null) {
            return getAdapter().getItems();
        }
        return null;
    }

    /**
     * A missing adapter counts the same as an empty list: both show a toast and return false.
     */
    public boolean hasContacts() {
        if (getAdapter() == null || CheckUtil.isEmpty(getContacts())) {
            Toast.makeText(getContext(), R.string.contacter_hint_no_contacter_can_be_selected, 0).show();
            return false;
        }
        return true;
    }

    public boolean hasSelection() {
        if (CheckUtil.isEmpty(this.selectedIds)) {
            Toast.makeText(getContext(), R.string.contacter_hint_no_contacter_selected, 0).show();
            return false;
        }
        return true;
    }

    /**
     * Returns false when either the selection or the list is empty. Section rows are skipped, so
     * only real contacts need to be among the selected names.
     */
    public boolean isAllSelected() {
        List<ContactVO> contacts = getContacts();
        if (!(CheckUtil.isEmpty(this.selectedIds) || CheckUtil.isEmpty(contacts))) {
            for (ContactVO contact : contacts) {
                if (!contact.getDisplayName().equals("alphabet_section") && !this.selectedIds.contains(contact.getDisplayName())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Showing the sidebar narrows the list to the root width minus 81 dp: with a 1080-pixel root
     * and dipToPx(81) giving 243, the list becomes 837 pixels wide. Hiding it gives the list the
     * full root width.
     */
    public void toggleSidebar() {
        LayoutParams params = this.contactListView.getLayoutParams();
        if (!this.sidebarVisible) {
            params.width = this.rootView.getWidth() - MainApp.getCacheManager().dipToPx(81);
            this.contactListView.setLayoutParams(params);
            this.sidebarView.setVisibility(0);
            this.sidebarVisible = true;
            return;
        }
        params.width = this.rootView.getWidth();
        this.contactListView.setLayoutParams(params);
        this.sidebarView.setVisibility(8);
        this.sidebarVisible = false;
    }

    public boolean closeSearch() {
        if (this.searchPanel.getVisibility() == 0) {
            resetSearch();
            return true;
        }
        return false;
    }

    /**
     * A pending message 0 is removed before a new one is posted, so a burst of calls delivers only
     * one message, 100 ms after the last call.
     */
    public void scheduleSearch() {
        if (this.searchHandler.hasMessages(0)) {
            this.searchHandler.removeMessages(0);
        }
        this.searchHandler.sendEmptyMessageDelayed(0, 100L);
    }

    /** Reloads the current group; 2 (a selection is in progress) only redraws the rows. */
    final void refreshView(int type) {
        if (type == 2) {
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
        } else {
            loadCurrentGroup(0);
        }
    }

    /** Marks the contact cache as changed, so the next refresh reloads it. */
    public void setChanged(boolean changed) {
        com.melnotra.contacts.common.ContactManager.setDirty(changed);
    }

    /** The owner's own card among the listed contacts, or null. */
    public ContactVO getMyCard() {
        // A contact counts as the card when its display name is exactly "mycard", and the first
        // such contact is returned.
        if (getContacts() != null) {
            for (ContactVO contact : getContacts()) {
                if (isMyCard(contact)) {
                    return contact;
                }
            }
        }
        return null;
    }

    /** True when no contact is listed. */
    public boolean hasNoContacts() {
        return CheckUtil.isEmpty(getContacts());
    }

    /**
     * Reads the search field, so it may be called only after initLayout; createAdapter uses it to
     * flag the list adapter.
     */
    public boolean hasSearchText() {
        return !CheckUtil.isEmpty(this.searchEdit.getText().toString());
    }
}
