/*
 * Backs the contact edit list. Each ContactsDataVO row is shown, according to its mimetype, as a
 * type label plus one or two inputs, for a phone, email, IM, postal address, organization,
 * birthday event, note or website. getView inflates a new row every time and runs initViewHolder,
 * reuseViewHolder and bindViewHolder in that order, and all three share the holder field. Row
 * widgets carry their row position as tags, and their listeners receive this adapter. typeLabels
 * fills a per-kind type array next to the label list, so a label picked at index i matches the
 * type value at that same index.
 */
package com.melnotra.contacts.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnotra.contacts.R;
import com.melnotra.contacts.common.ContactManager;
import com.melnotra.contacts.model.ContactsDataVO;
import com.melnotra.contacts.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改本地电话簿信息的编辑列表
 */
public class ContactEditAdapter extends GenericArrayAdapter<ContactsDataVO> {
	
	/**
	 * Kept for building dialogs and views; AlertDialog needs the context passed in, not just the
	 * resources.
	 */
	Context context;
    
	/**
	 * Set by initViewHolder or reuseViewHolder and read by onItemViewReady and bindViewHolder; it
	 * is only meaningful while one row is being built.
	 */
	private EditRowHolder holder = null;
	// 各类型标签对应的type值
	Integer[] phoneTypes;
	/**
	 * These arrays and phoneTypes are only filled when typeLabels runs for their kind, and stay
	 * null before that.
	 */
	Integer[] emailTypes;
	Integer[] imTypes;
	Integer[] addressTypes;
	Integer[] orgTypes;
	Integer[] websiteTypes;
	
	List<String> labels = new ArrayList<String>();
	
	/**
	 * Field initializers run after the super constructor, so getContext() already returns the
	 * context given to the base adapter here.
	 */
	private Resources resources = getContext().getResources();

	public ContactEditAdapter(Context context, List<ContactsDataVO> list) {
		super(R.layout.contact_edit_item, context, list);
		this.context = context;
	}

	/**
	 * 显示可以选择的Type，而不是默认的EditText输入
	 * 
	 * @param position
	 */
	void showTypeDialog(final int position, String mimetype) {
		
		// The dialog title and the cancel text are hardcoded Chinese strings, not resources.
		AlertDialog.Builder typeDialog = new AlertDialog.Builder(context);
		typeDialog.setTitle("请选择类型标签");
		String[] items  = null;
		// Each supported mimetype asks typeLabels for its label list; any other kind leaves items
		// null and no dialog appears.
		if(CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mimetype)){
			items = typeLabels("vnd.android.cursor.item/phone_v2");
		}else if(CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mimetype)){
			items = typeLabels("vnd.android.cursor.item/email_v2");
		}else if(CommonDataKinds.Im.CONTENT_ITEM_TYPE.equals(mimetype)){
			items = typeLabels("vnd.android.cursor.item/im");
		}else if(CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE.equals(mimetype)){
			items = typeLabels("vnd.android.cursor.item/postal-address_v2");
		}else if(CommonDataKinds.Organization.CONTENT_ITEM_TYPE.equals(mimetype)){
			items = typeLabels("vnd.android.cursor.item/organization");
		}else if(CommonDataKinds.Website.CONTENT_ITEM_TYPE.equals(mimetype)){
			items = typeLabels("vnd.android.cursor.item/website");
		}
		
		if(items != null){
			// The listener gets the mimetype and the row position, which it needs to map the
			// chosen index back to a type value for the right row.
			typeDialog.setItems(items,
					new ItemTypeSelectListener(this,mimetype,position));//事件监听器
			// A null listener means the button only closes the dialog.
			typeDialog.setPositiveButton("取消", null);
			typeDialog.create().show();
		}
		
	}
	
	/**
	 * 显示生日Dialog
	 * 
	 * @param v
	 */
	void showBirthdayDialog(final View v) {

		// The click target is assumed to be an EditText; the cast throws for any other view.
		final EditText et = (EditText) v;

		AlertDialog.Builder customizeDialog = new AlertDialog.Builder(context);
		// This EditText is filled with the current text but is never added to the dialog layout,
		// so only the DatePicker is shown.
		EditText customizeTypeEdit = new EditText(context);
		customizeDialog.setTitle("修改生日");
		// 日期选择器初始化
		DatePicker datePicker = new DatePicker(context);
		// Existing text must be year-month-day, or --month-day with no year (which uses 1980),
		// separated by "-". For example, "1985-03-07" gives
		// init(1985, 2, 7), because DatePicker months start at 0. Fewer than three parts or
		// non-digit parts throw.
		if(!CheckUtil.isEmpty(et.getText().toString().trim())){
			//使用此日期初始化
			String birthdayStr[] = et.getText().toString().split("-");
			// For "--03-07" the split gives "", "", "03" and "07", so n is 4, and n-2 and n-1
			// still select the month and day while the empty first part selects 1980.
			int n = birthdayStr.length;
			datePicker.init(birthdayStr[0].length() == 0 ? 1980 : Integer.valueOf(birthdayStr[0]),
					Integer.valueOf(birthdayStr[n - 2]) - 1,
					Integer.valueOf(birthdayStr[n - 1]), null);

		}else{
			//初始化为1980年1月1日
			datePicker.init(1980,
					0,
					1,null);
		}

		customizeTypeEdit.setHint("请输入您的生日");
		customizeTypeEdit.setText(et.getText());

		LinearLayout dateLinearLayout = new LinearLayout(context);
		// 日期选择器布局
		dateLinearLayout.setOrientation(1);
		dateLinearLayout.addView(datePicker);
		dateLinearLayout.setGravity(Gravity.CENTER);
		customizeDialog.setView(dateLinearLayout);

		// 日期选择器确认按钮事件监听器
		customizeDialog.setPositiveButton(R.string.ok,
				new DatePickerConfirmListener(this,datePicker, et));

		customizeDialog.setNegativeButton(R.string.cancel,
				new DialogCloseListener(this));// 取消对话框关闭
		// The dialog does not block; the field only changes later, when the confirm listener runs.
		customizeDialog.show();
	}
	
	/**
	 * 提供可供选择的TypeLabel
	 * @param mimetype
	 * @return
	 */
	private String[] typeLabels(String mimetype) {
		// Returns null for any unlisted mimetype. Each branch allocates items and its type array
		// with the same length and fills matching indexes, so a label index can be turned back
		// into a type value.
		String[] items = null;
		// An empty custom label is passed for every entry; only the IM custom protocol gets an
		// explicit label.
		String customer = "";
		if(CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mimetype)){
			// There are 21 phone types. Entry 0 uses a literal Chinese label, while the others
			// come from ContactManager.getPhoneTypeLabel.
			items  = new String[21];
			phoneTypes = new Integer[21];
			
			phoneTypes[0] = Phone.TYPE_HOME;
			items[0] = "家庭电话";
			
			phoneTypes[1] = Phone.TYPE_MOBILE;
			items[1] = ContactManager.getPhoneTypeLabel(mimetype, Phone.TYPE_MOBILE, customer);
			
			phoneTypes[2] = Phone.TYPE_WORK;
			items[2] = ContactManager.getPhoneTypeLabel(mimetype, Phone.TYPE_WORK, customer);
			
			phoneTypes[3] = Phone.TYPE_FAX_WORK;
			items[3] = ContactManager.getPhoneTypeLabel(mimetype, Phone.TYPE_FAX_WORK, customer);
			
			phoneTypes[4] = Phone.TYPE_FAX_HOME;
			items[4] = ContactManager.getPhoneTypeLabel(mimetype, Phone.TYPE_FAX_HOME, customer);
			
			phoneTypes[5] = Phone.TYPE_PAGER;
			items[5] = ContactManager.getPhoneTypeLabel(mimetype, Phone.TYPE_PAGER, customer);
			
			phoneTypes[6] = Phone.TYPE_OTHER;
			items[6] = ContactManager.getPhoneTypeLabel(mimetype, Phone.TYPE_OTHER, customer);
			
			phoneTypes[7] = Phone.TYPE_CUSTOM;
			items[7] = ContactManager.getPhoneTypeLabel(mimetype, Phone.TYPE_CUSTOM, customer);
			
			phoneTypes[8] = Phone.TYPE_CALLBACK;
			items[8] = ContactManager.getPhoneTypeLabel(mimetype, Phone.TYPE_CALLBACK, customer);
			
			phoneTypes[9] = Phone.TYPE_CAR;
			items[9] = ContactManager.getPhoneTypeLabel(mimetype, Phone.TYPE_CAR, customer);
			
			phoneTypes[10] = Phone.TYPE_COMPANY_MAIN;
			items[10] = ContactManager.getPhoneTypeLabel(mimetype, Phone.TYPE_COMPANY_MAIN, customer);
			phoneTypes[11] = Phone.TYPE_ISDN;
			items[11] = ContactManager.getPhoneTypeLabel(mimetype, Phone.TYPE_ISDN, customer);
			phoneTypes[12] = Phone.TYPE_MAIN;
			items[12] = ContactManager.getPhoneTypeLabel(mimetype, Phone.TYPE_MAIN, customer);
			phoneTypes[13] = Phone.TYPE_OTHER_FAX;
			items[13] = ContactManager.getPhoneTypeLabel(mimetype, Phone.TYPE_OTHER_FAX, customer);
			phoneTypes[14] = Phone.TYPE_RADIO;
			items[14] = ContactManager.getPhoneTypeLabel(mimetype, Phone.TYPE_RADIO, customer);
			phoneTypes[15] = Phone.TYPE_TELEX;
			items[15] = ContactManager.getPhoneTypeLabel(mimetype, Phone.TYPE_TELEX, customer);
			phoneTypes[16] = Phone.TYPE_TTY_TDD;
			items[16] = ContactManager.getPhoneTypeLabel(mimetype, Phone.TYPE_TTY_TDD, customer);
			phoneTypes[17] = Phone.TYPE_WORK_MOBILE;
			items[17] = ContactManager.getPhoneTypeLabel(mimetype, Phone.TYPE_WORK_MOBILE, customer);
			phoneTypes[18] = Phone.TYPE_WORK_PAGER;
			items[18] = ContactManager.getPhoneTypeLabel(mimetype, Phone.TYPE_WORK_PAGER, customer);
			phoneTypes[19] = Phone.TYPE_ASSISTANT;
			items[19] = ContactManager.getPhoneTypeLabel(mimetype, Phone.TYPE_ASSISTANT, customer);
			phoneTypes[20] = Phone.TYPE_MMS;
			items[20] = ContactManager.getPhoneTypeLabel(mimetype, Phone.TYPE_MMS, customer);
			
		}else if(CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mimetype)){
			items  = new String[5];
			emailTypes = new Integer[5];
			
			emailTypes[0] = Email.TYPE_HOME;
			items[0] = ContactManager.getPhoneTypeLabel(mimetype, Email.TYPE_HOME, customer);
			emailTypes[1] = Email.TYPE_WORK;
			items[1] = ContactManager.getPhoneTypeLabel(mimetype, Email.TYPE_WORK, customer);
			emailTypes[2] = Email.TYPE_MOBILE;
			items[2] = ContactManager.getPhoneTypeLabel(mimetype, Email.TYPE_MOBILE, customer);
			emailTypes[3] = Email.TYPE_OTHER;
			items[3] = ContactManager.getPhoneTypeLabel(mimetype, Email.TYPE_OTHER, customer);
			emailTypes[4] = Email.TYPE_CUSTOM;
			items[4] = ContactManager.getPhoneTypeLabel(mimetype, Email.TYPE_CUSTOM, customer);
			
		}else if(CommonDataKinds.Im.CONTENT_ITEM_TYPE.equals(mimetype)){
			// IM entries are protocols, not types, and their labels come from the platform's
			// Im.getProtocolLabel with the shared resources.
			items  = new String[10];
			imTypes = new Integer[10];
			imTypes[0] = Im.PROTOCOL_AIM;
			items[0] = Im.getProtocolLabel(resources, Im.PROTOCOL_AIM, customer).toString();
			imTypes[1] = Im.PROTOCOL_MSN;
			items[1] = Im.getProtocolLabel(resources, Im.PROTOCOL_MSN, customer).toString();
			imTypes[2] = Im.PROTOCOL_YAHOO;
			items[2] = Im.getProtocolLabel(resources, Im.PROTOCOL_YAHOO, customer).toString();
			imTypes[3] = Im.PROTOCOL_SKYPE;
			items[3] = Im.getProtocolLabel(resources, Im.PROTOCOL_SKYPE, customer).toString();
			imTypes[4] = Im.PROTOCOL_QQ;
			items[4] = Im.getProtocolLabel(resources, Im.PROTOCOL_QQ, customer).toString();
			imTypes[5] = Im.PROTOCOL_GOOGLE_TALK;
			items[5] = Im.getProtocolLabel(resources, Im.PROTOCOL_GOOGLE_TALK, customer).toString();
			imTypes[6] = Im.PROTOCOL_ICQ;
			items[6] = Im.getProtocolLabel(resources, Im.PROTOCOL_ICQ, customer).toString();
			imTypes[7] = Im.PROTOCOL_JABBER;
			items[7] = Im.getProtocolLabel(resources, Im.PROTOCOL_JABBER, customer).toString();
			imTypes[8] = Im.PROTOCOL_NETMEETING;
			items[8] = Im.getProtocolLabel(resources, Im.PROTOCOL_NETMEETING, customer).toString();
			imTypes[9] = Im.PROTOCOL_CUSTOM;
			// The custom protocol gets a literal label here, so it does not show with an empty
			// name.
			items[9] = Im.getProtocolLabel(resources, Im.PROTOCOL_CUSTOM, "自定义").toString();
			
		}else if(CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE.equals(mimetype)){
			items  = new String[4];
			addressTypes = new Integer[4];
			addressTypes[0] = CommonDataKinds.StructuredPostal.TYPE_HOME;
			items[0] = ContactManager.getPhoneTypeLabel(mimetype, CommonDataKinds.StructuredPostal.TYPE_HOME, customer);
			addressTypes[1] = CommonDataKinds.StructuredPostal.TYPE_WORK;
			items[1] = ContactManager.getPhoneTypeLabel(mimetype, CommonDataKinds.StructuredPostal.TYPE_WORK, customer);
			addressTypes[2] = CommonDataKinds.StructuredPostal.TYPE_OTHER;
			items[2] = ContactManager.getPhoneTypeLabel(mimetype, CommonDataKinds.StructuredPostal.TYPE_OTHER, customer);
			addressTypes[3] = CommonDataKinds.StructuredPostal.TYPE_CUSTOM;
			items[3] = ContactManager.getPhoneTypeLabel(mimetype, CommonDataKinds.StructuredPostal.TYPE_CUSTOM, customer);
			
		}else if(CommonDataKinds.Organization.CONTENT_ITEM_TYPE.equals(mimetype)){
			items  = new String[3];
			orgTypes = new Integer[3];
			orgTypes[0] = CommonDataKinds.Organization.TYPE_WORK;
			items[0] = ContactManager.getPhoneTypeLabel(mimetype, CommonDataKinds.Organization.TYPE_WORK, customer);
			orgTypes[1] = CommonDataKinds.Organization.TYPE_OTHER;
			items[1] = ContactManager.getPhoneTypeLabel(mimetype, CommonDataKinds.Organization.TYPE_OTHER, customer);
			orgTypes[2] = CommonDataKinds.Organization.TYPE_CUSTOM;
			items[2] = ContactManager.getPhoneTypeLabel(mimetype, CommonDataKinds.Organization.TYPE_CUSTOM, customer);
			
		}else if(CommonDataKinds.Website.CONTENT_ITEM_TYPE.equals(mimetype)){
			items  = new String[8];
			websiteTypes = new Integer[8];
			websiteTypes[0] = CommonDataKinds.Website.TYPE_HOMEPAGE;
			items[0] = ContactManager.getPhoneTypeLabel(mimetype, CommonDataKinds.Website.TYPE_HOMEPAGE, customer);
			websiteTypes[1] = CommonDataKinds.Website.TYPE_BLOG;
			items[1] = ContactManager.getPhoneTypeLabel(mimetype, CommonDataKinds.Website.TYPE_BLOG, customer);
			websiteTypes[2] = CommonDataKinds.Website.TYPE_PROFILE;
			items[2] = ContactManager.getPhoneTypeLabel(mimetype, CommonDataKinds.Website.TYPE_PROFILE, customer);
			websiteTypes[3] = CommonDataKinds.Website.TYPE_HOME;
			items[3] = ContactManager.getPhoneTypeLabel(mimetype, CommonDataKinds.Website.TYPE_HOME, customer);
			websiteTypes[4] = CommonDataKinds.Website.TYPE_WORK;
			items[4] = ContactManager.getPhoneTypeLabel(mimetype, CommonDataKinds.Website.TYPE_WORK, customer);
			websiteTypes[5] = CommonDataKinds.Website.TYPE_FTP;
			items[5] = ContactManager.getPhoneTypeLabel(mimetype, CommonDataKinds.Website.TYPE_FTP, customer);
			websiteTypes[6] = CommonDataKinds.Website.TYPE_OTHER;
			items[6] = ContactManager.getPhoneTypeLabel(mimetype, CommonDataKinds.Website.TYPE_OTHER, customer);
			websiteTypes[7] = CommonDataKinds.Website.TYPE_CUSTOM;
			items[7] = ContactManager.getPhoneTypeLabel(mimetype, CommonDataKinds.Website.TYPE_CUSTOM, customer);
			
		}
		
		// Calling this again for the same kind replaces that kind's type array, so the array
		// always matches the most recently shown list.
		return items;
	}

	@Override
	protected void onItemViewReady(View view) {
		// Reads holder, so it must run after initViewHolder or reuseViewHolder. The two inputs
		// share one edit background.
		holder.layout.setBackgroundDrawable(getDrawable2("setting_text_item_bg"));
		holder.nameInput.setBackgroundDrawable(getDrawable2("bg_my_card_item_edit"));//layout
		holder.valueInput.setBackgroundDrawable(getDrawable2("bg_my_card_item_edit"));//layout
	}

	@Override
	protected void initViewHolder(View row, int position) {
		// Each row gets its own holder and listeners, and the listeners keep references to the
		// specific widgets passed to them.
		holder = new EditRowHolder(this);//Owner is the ContactEditAdapter
		holder.layout = (LinearLayout) row.findViewById(R.id.edit_item_layout);
		holder.label = (TextView) row.findViewById(R.id.edit_label);
		holder.nameInput = (EditText) row.findViewById(R.id.edit_name_input);
		holder.valueInput = (EditText) row.findViewById(R.id.edit_value_input);
		holder.deleteButton = (ImageButton) row.findViewById(R.id.edit_delete_button);
		
		// The delete button's tag holds the row position, which its listener uses to find the
		// entry.
		holder.deleteButton.setOnClickListener(new ContactActionListener(this,holder.deleteButton));
		holder.deleteButton.setTag(Integer.valueOf(position));
		
		// The click listener goes on the whole layout but is given the label view, whose tag holds
		// the position.
		holder.layout.setOnClickListener(new ContactActionListener(this,holder.label));
		holder.label.setTag(Integer.valueOf(position));
		//edittext 内容的监听器
		holder.nameInput.addTextChangedListener(new FieldTextWatcher(this,holder.nameInput));
		holder.nameInput.setTag(Integer.valueOf(position));
		
		holder.valueInput.addTextChangedListener(new FieldTextWatcher(this,holder.valueInput));
		holder.valueInput.setTag(Integer.valueOf(position));
		
		holder.bottomLine = row.findViewById(R.id.bottom_divider);
		holder.divider = row.findViewById(R.id.input_divider);
		// Stored as the row's tag so reuseViewHolder can recover the holder.
		row.setTag(holder);
	}

	public List<String> getLabels() {
		return labels;
	}

	@Override
	protected void reuseViewHolder(View row, int position) {
		// In this adapter getView always passes a freshly inflated row, so this just reads back
		// the holder that initViewHolder stored.
		holder = (EditRowHolder) row.getTag();//复用
	}

	public void setLabels(List<String> labels) {
		this.labels = labels;
	}

	@Override
	protected void bindViewHolder(View view, int position) {
		
		onItemViewReady(view);
		
		ContactsDataVO contactsVO = getItem(position);
		
		// The tags are reset to the current position on every bind, so listeners always refer to
		// the row being shown.
		holder.nameInput.setTag(Integer.valueOf(position));
		holder.deleteButton.setTag(Integer.valueOf(position));
		holder.label.setTag(Integer.valueOf(position));
		
		// UI 类型
		if(CommonDataKinds.Organization.CONTENT_ITEM_TYPE.equals(contactsVO.getMimetype())){
			holder.valueInput.setVisibility(View.VISIBLE);
		}else{
			holder.valueInput.setVisibility(View.GONE);
		}
				
		if(CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(contactsVO.getMimetype())){
			// Type data2 must be empty or an integer. Empty falls back to TYPE_OTHER, and any
			// non-numeric text makes parseInt throw. data3 is the custom label.
			String phone = ContactManager.getPhoneTypeLabel(contactsVO.getMimetype(),
					CheckUtil.isEmpty(contactsVO.getData2())?Phone.TYPE_OTHER:Integer.parseInt(contactsVO.getData2()),
					contactsVO.getData3());
			holder.label.setText(phone);
			holder.nameInput.setHint("请输入电话");
			holder.nameInput.setText(contactsVO.getData1());
			holder.nameInput.setInputType(InputType.TYPE_CLASS_PHONE);
			
		}else if(CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(contactsVO.getMimetype())){
			String email = ContactManager.getPhoneTypeLabel(contactsVO.getMimetype(),
					CheckUtil.isEmpty(contactsVO.getData2())?Email.TYPE_OTHER:Integer.parseInt(contactsVO.getData2()),
					contactsVO.getData3());
			holder.label.setText(email);
			holder.nameInput.setHint("请输入邮箱");
			holder.nameInput.setText(contactsVO.getData1());
			holder.nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
			
		}else if(CommonDataKinds.Im.CONTENT_ITEM_TYPE.equals(contactsVO.getMimetype())){
			// IM rows take the protocol from data5, defaulting to QQ when it is empty, and a
			// custom protocol name from data6.
			String im = Im.getProtocolLabel(resources, 
					CheckUtil.isEmpty(contactsVO.getData5())?Im.PROTOCOL_QQ:Integer.parseInt(contactsVO.getData5()),contactsVO.getData6()).toString();
			holder.label.setText(im);
			holder.nameInput.setHint("请输入IM");
			holder.nameInput.setText(contactsVO.getData1());
			holder.nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
			
		}else if(CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE.equals(contactsVO.getMimetype())){
			String address = ContactManager.getPhoneTypeLabel(contactsVO.getMimetype(),
					CheckUtil.isEmpty(contactsVO.getData2())?CommonDataKinds.StructuredPostal.TYPE_OTHER:Integer.parseInt(contactsVO.getData2()),
					contactsVO.getData3());
			holder.label.setText(address);
			holder.nameInput.setHint("请输入地址");
			holder.nameInput.setText(contactsVO.getData1());
			holder.nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
			
		}else if(CommonDataKinds.Organization.CONTENT_ITEM_TYPE.equals(contactsVO.getMimetype())){
			//公司名称=data1, 类型=data2, 职位=data4
			String company = ContactManager.getPhoneTypeLabel(contactsVO.getMimetype(),
					CheckUtil.isEmpty(contactsVO.getData2())?CommonDataKinds.Organization.TYPE_OTHER:Integer.parseInt(contactsVO.getData2()),
					contactsVO.getData3());
			holder.label.setText(company);
			holder.nameInput.setHint("请输入公司名称");
			holder.nameInput.setText(contactsVO.getData1());//公司名称
			
			holder.valueInput.setHint("请输入职位");
			holder.valueInput.setText(contactsVO.getData4());//Title，职位
			
			holder.nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
			holder.valueInput.setInputType(InputType.TYPE_CLASS_TEXT);
			
		}else if(CommonDataKinds.Event.CONTENT_ITEM_TYPE.equals(contactsVO.getMimetype())){
			
			//生日,清除标签前的默认图像
			holder.label.setCompoundDrawables(null, null, null, null);
			// A birthday cannot be typed. The field is not focusable and has input type TYPE_NULL,
			// so a click opens the date dialog through BirthdayClickListener instead.
			holder.nameInput.setFocusable(false);
			holder.nameInput.setBackgroundDrawable(null);
			// Only the birthday event type gets a label, text and click listener; other event
			// types are left without them.
			if(String.valueOf(Event.TYPE_BIRTHDAY).equals(contactsVO.getData2())){
				holder.label.setText("生日");
				if(CheckUtil.isEmpty(contactsVO.getData1())){
					holder.nameInput.setHint("点击添加");
				}else{
					holder.nameInput.setText(contactsVO.getData1());
				}
				holder.nameInput.setInputType(InputType.TYPE_NULL);
				// The field must stay enabled, otherwise the click listener would not fire.
				holder.nameInput.setEnabled(true);//需设置否则点击不可用
				holder.nameInput.setOnClickListener(new BirthdayClickListener(this));
			}
			
		}else if(CommonDataKinds.Note.CONTENT_ITEM_TYPE.equals(contactsVO.getMimetype())){
			holder.label.setCompoundDrawables(null, null, null, null);
			holder.label.setText("备注");
			holder.nameInput.setHint("请输入备注");
			holder.nameInput.setText(contactsVO.getData1());
			holder.nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
		}else if(CommonDataKinds.Website.CONTENT_ITEM_TYPE.equals(contactsVO.getMimetype())){
			String website = ContactManager.getPhoneTypeLabel(contactsVO.getMimetype(),
					CheckUtil.isEmpty(contactsVO.getData2())?CommonDataKinds.Website.TYPE_OTHER:Integer.parseInt(contactsVO.getData2()),
					contactsVO.getData3());
			holder.label.setText(website);
			holder.nameInput.setHint("请输入网址");
			holder.nameInput.setText(contactsVO.getData1());
			holder.nameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT);
		}
		
		// The note label and the other label kinds all get the same common text colour after the
		// kind-specific setup.
		holder.label.setTextColor(getColor("common_textview_text_color"));
		holder.nameInput.setTextColor(getColor("common_textview_text_color"));
		
		holder.bottomLine.setBackgroundColor(getColor("common_line"));
		holder.divider.setBackgroundColor(getColor("common_line"));
		
		// The last row hides its bottom divider so the list does not end with an extra line.
		if(position == getCount()-1){
			holder.bottomLine.setVisibility(View.GONE);
		}
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated with no parent on every call and convertView is not used, so each
		// row starts from the layout's default state.
		View row = inflater.inflate(layoutId.intValue(), null);
		// The order matters: init builds the holder, reuse stores it in the field, and bind reads
		// it.
		initViewHolder(row, position);
		reuseViewHolder(row, position);
		bindViewHolder(row, position);
		return row;
	}

	
}
