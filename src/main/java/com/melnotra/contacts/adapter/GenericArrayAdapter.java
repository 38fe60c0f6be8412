package com.melnotra.contacts.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.melnotra.contacts.R;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.CrashReporter;
import com.melnotra.contacts.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用Adapter，子类实现initViewHolder、reuseViewHolder和bindViewHolder方法。<br/>
 * 通过ViewHolder机制复用列表项视图，请阅读getView方法及注释。
 * 
 * @param <T> item元素类型
 */
public abstract class GenericArrayAdapter<T> extends ArrayAdapter<T> {
  /**
   * obtainItemView throws while CheckUtil.isZero reports this id, so subclasses must supply a
   * layout through the constructor or setLayoutId.
   */
  protected Integer layoutId = null;
  protected LayoutInflater inflater = null;
  /**
   * The same list object handed to ArrayAdapter, so setItems changes it in place and the
   * superclass sees the new contents.
   */
  protected List<T> items = null;


  /**
   * 构造一个ArrayAdapter
   * 
   * @param context 上下文
   * @param items 对象列表数据
   */
  public GenericArrayAdapter(Context context, List<T> items) {
    this(null, context, items);
  }


  /**
   * 构造一个ArrayAdapter
   * 
   * @param layout 布局资源
   * @param context 上下文
   * @param items 对象列表数据
   */
  public GenericArrayAdapter(Integer layout, Context context, List<T> items) {
    // Resource 0 is passed because rows are always built by getView and obtainItemView here, never
    // by the superclass.
    super(context, 0, items);
    this.layoutId = layout;// 布局ID
    inflater = LayoutInflater.from(context);
    this.items = items;
  }


  /**
   * 获取drawable资源
   * 
   * @param name 资源名称
   * @return drawable
   */
  public Drawable getDrawable2(String name) {
    return ResourceUtil.getDrawable3(name);
  }


  /**
   * 获取列表项视图，未设置布局时抛出异常，可复用时复用convertView
   * 
   * @param position 位置
   * @param convertView 如果非空则复用该convertView
   * @param parent The parent that this view will eventually be attached to
   * @return A View corresponding to the data at the specified position.
   */
  protected View obtainItemView(int position, View convertView, ViewGroup parent) {
    View view = null;
    if (CheckUtil.isZero(this.layoutId)) {
      throw new AdapterException(this.getContext().getString(R.string.common_layout_resourceid_not_null));
    }

    // A convertView without a tag was not prepared by initViewHolder. It is inflated afresh rather
    // than reused.
    if (convertView == null || convertView.getTag() == null) {
      view = inflater.inflate(this.layoutId, null);
      // 初始化数据持有对象
      this.initViewHolder(view, position);
    } else {
      // 复用数据持有对象
      this.reuseViewHolder(convertView, position);
      view = convertView;
    }
    return view;
  }


  /**
   * 获取列表数据
   * 
   * @return 列表数据
   */
  public List<T> getItems() {
    return this.items;
  }


  /**
   * 在item的View构造完成时，该方法调用初始化需要的资源或者做一些特殊处理
   * 
   * @param itemView item的根视图
   */
  protected void onItemViewReady(View itemView) {}


  /**
   * 初始化视图中涉及到的变量并做复用标记，该方法只在第一次创建视图时被调用，View通过setTag复用。
   * 
   * @param view 需要初始化的View
   * @param position 需要显示的数据位置
   */
  abstract protected void initViewHolder(View view, int position);


  /**
   * 该方法在复用View时被调用，从View的tag中取回持有对象即可。
   * 
   * @param view 需要初始化的View
   * @param position 需要显示的数据位置
   */
  abstract protected void reuseViewHolder(View view, int position);


  /**
   * 把相关数据填入View中的各个视图，以便显示
   * 
   * @param view 需要初始化的View
   * @param position 需要显示的数据位置
   */
  abstract protected void bindViewHolder(View view, int position);


  /**
   * 设置item资源
   * 
   * @param layout item资源
   */
  public void setLayoutId(Integer layout) {
    this.layoutId = layout;
  }


  /**
   * 设置列表数据
   * 
   * @param items 列表数据
   */
  public void setItems(List<T> items) {
    // Copied first, because the argument may be the list already held here.
    List<T> source = items == null ? null : new ArrayList<T>(items);
    if (this.items == null) {
      // A list created here is not the one the superclass holds.
      this.items = new ArrayList<T>();
    } else {
      this.items.clear();
    }
    // A null argument only clears the current contents; the list stays the one the superclass holds.
    if (source != null) {
      this.items.addAll(source);
    }
    this.notifyDataSetChanged();
  }


  /**
   * 获取颜色值
   * 
   * @param name 颜色资源名称
   * @return 静态颜色
   */
  public int getColor(String name) {
    return ResourceUtil.getColor2(name);
  }


  /**
   * 获取动态颜色
   * 
   * @param name 颜色资源名称
   * @return 动态颜色
   */
  public ColorStateList getColorStateList(String name) {
    return ResourceUtil.getColorStateList2(name);
  }


  @Override
  public T getItem(int position) {
    // A position at or past the end yields null instead of throwing.
    return CheckUtil.isEmpty(items) || items.size() <= position ? null : items.get(position);
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = null;
    // Any exception while building a row is reported and the row comes back as an empty view.
    try {
      // Order matters: obtain sets the holder, onItemViewReady styles it, then bind fills data and
      // may override styling.
      view = this.obtainItemView(position, convertView, parent);// 初始化资源
      this.onItemViewReady(view);
      this.bindViewHolder(view, position);// 申请资源
    } catch (Exception e) {
      CrashReporter.report(e);
      view = new View(this.getContext());
    }
    return view;
  }
}
