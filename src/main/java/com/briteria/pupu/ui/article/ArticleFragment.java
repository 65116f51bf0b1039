/*
 * Shows one template's topics and their articles in a RecyclerView, either as a two-column grid
 * (square) or as a single list. loadData posts a SubjectParam and rebuilds the articles node list
 * from the response, then hands that list to ArticleSectionAdapter. Edit mode, style switching and
 * deletion all change the same list in place and then pass it back to the adapter. initView must
 * run before loadData, because it creates the adapter and the trailing add-topic node that
 * loadData appends. A style change is saved to the server through saveStyle, and a picked cover
 * image is sent over the EventBus as a square or list cover event, depending on the current style.
 */
package com.briteria.pupu.ui.article;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.briteria.pupu.R;
import com.briteria.pupu.app.AppCacheInfo;
import com.briteria.pupu.base.BaseBean;
import com.briteria.pupu.base.BaseFragment;
import com.briteria.pupu.bean.ArticleDataBase;
import com.briteria.pupu.bean.ArticleListChildBean;
import com.briteria.pupu.bean.ArticleSquareChildBean;
import com.briteria.pupu.bean.ArticleTopicAddBean;
import com.briteria.pupu.bean.ArticleTopicBean;
import com.briteria.pupu.bean.TemplateData;
import com.briteria.pupu.events.PostListCoverEvent;
import com.briteria.pupu.events.PostSquareCoverEvent;
import com.briteria.pupu.events.RefreshArticleListEvent;
import com.briteria.pupu.events.SubjectEvent;
import com.briteria.pupu.params.article.ArticleDeleteParam;
import com.briteria.pupu.params.article.SubjectParam;
import com.briteria.pupu.params.article.TemplateAddUpdateParam;
import com.briteria.pupu.util.MyDialog;
import com.briteria.pupu.util.MyUtil;
import com.briteria.pupu.util.PhotoUtil;
import com.briteria.pupu.util.PopupUtil;
import com.briteria.pupu.util.SpanBuildMimi;
import com.briteria.pupu.util.ToastUtil;
import com.briteria.pupu.util.http.OkGoCallBack;
import com.briteria.pupu.util.http.OkGoUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.okgo.model.HttpParams;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ArticleFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.article_subject_delete)
    CheckBox mChange;
    @BindView(R.id.article_change_model)
    View mModel;

    GridLayoutManager mSquareLayoutManager;
    LinearLayoutManager mListLayoutManager;
    ArticleSectionAdapter adapter;
    /**
     * Root node list holding the topic nodes and, when editable, the trailing add node; it is
     * created on the first load and reused afterwards, so every setNewData call passes this same
     * instance.
     */
    private List<BaseNode> articles;
    /**
     * Mirrors the edit checkbox; loadData copies it into each topic, so a reload keeps the delete
     * buttons in the current mode.
     */
    private boolean isEditMode;
    // true : square, false : list
    boolean isSquare = true;
    /**
     * Decides whether the edit bar and the add-topic node appear, and is passed to addArticles for
     * every topic.
     */
    private boolean mCanEditer;
    /**
     * Created in initView only when mCanEditer is true; loadData appends it last with the current
     * style.
     */
    private ArticleTopicAddBean topicAddBean;
    /**
     * Template whose style (0 square, anything else list), id, userid and columnid drive the
     * requests and the add node.
     */
    TemplateData.TemplateBean mBean;
    /**
     * Sent as the userid of delete requests; loadData instead sends the cached public user id as
     * masterid.
     */
    private long masterid;

    /**
     * The system recreates the page after rotation or a restore with this constructor; onCreate
     * then reads the arguments the other constructor stored.
     */
    public ArticleFragment() {
    }

    /**
     * Keeps the values in fields for immediate use and also stores them in the arguments, with the
     * bean as fastjson text, so that a recreated instance can restore them in onCreate.
     */
    public ArticleFragment(TemplateData.TemplateBean bean, boolean canEditable, long masterid) {
        mBean = bean;
        isSquare = bean.getStyle() == 0;
        mCanEditer = canEditable;
        this.masterid = masterid;
        Bundle args = new Bundle();
        args.putString("bean", JSON.toJSONString(bean));
        args.putBoolean("canEditable", canEditable);
        args.putLong("masterid", masterid);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBean is null here only when the no-arg constructor was used; requireArguments throws if
        // no arguments were ever set.
        if (mBean == null) {
            mBean = JSON.parseObject(requireArguments().getString("bean"), TemplateData.TemplateBean.class);
            isSquare = mBean.getStyle() == 0;
            mCanEditer = requireArguments().getBoolean("canEditable");
            masterid = requireArguments().getLong("masterid");
        }
    }

    /**
     * Both event types trigger a full reload from the server.
     */
    @Override
    public void onEventBusPost(Object obj) {
        if (obj instanceof RefreshArticleListEvent) {
            loadData();
        } else if (obj instanceof SubjectEvent) {
            loadData();
        }
    }

    /**
     * Requests topics (getData) and all articles (getData1) for this template; each topic picks
     * its own articles out of data1 through addArticles.
     */
    @Override
    protected void loadData() {
        SubjectParam param = new SubjectParam();
        long userIdPublic = AppCacheInfo.getInstance().getUserIdPublic();
        param.setMasterid("" + userIdPublic);
        param.setUserid(mBean.getUserid()); // user
        param.setTemplateid("" + mBean.getId());

        OkGoUtils.postJson(getActivity(), param, new OkGoCallBack<ArticleDataBase>() {
            @Override
            protected void success(ArticleDataBase body) {
                // The list is cleared rather than replaced, so the adapter and the style and edit
                // helpers keep pointing at the same instance.
                if (articles == null) {
                    articles = new ArrayList<>();
                }
                articles.clear();
                List<ArticleTopicBean> topicBean = body.getData();
                List<ArticleDataBase.ArticleDetailBeanBase> modelBean = body.getData1();
                for (ArticleTopicBean bean : topicBean) {
                    bean.setStyle(mBean.getStyle());
                    bean.setAllowEdit(isEditMode);
                    bean.addArticles(modelBean, mCanEditer);
                    // Only the first topic starts expanded, because articles is empty only on the
                    // first pass; for example, topics A, B and C give A expanded and B and C
                    // collapsed.
                    bean.setExpanded(articles.size() <= 0);
                    articles.add(bean);
                    // Every topic was given mBean's style above, so isSquare ends up matching
                    // mBean's style whenever at least one topic exists.
                    isSquare = bean.getStyle() == 0;
                }
                // topicAddBean is non-null here only because initView created it under the same
                // mCanEditer condition.
                if (mCanEditer) {
                    topicAddBean.setStyle(isSquare ? 0 : 1);
                    articles.add(topicAddBean);
                }
                adapter.setNewData(articles);
            }
        });
    }

    /**
     * Toggles the delete controls without a server call: it sets allowEdit on each topic and
     * showDelete on each square or list child, then rebinds the whole list. Does nothing before
     * the first load.
     */
    private void refreshData(boolean allowEdit) {
        if (articles == null) {
            return;
        }
        for (BaseNode b : articles) {
            if (b instanceof ArticleTopicBean) {
                ((ArticleTopicBean) b).setAllowEdit(allowEdit);
                List<BaseNode> childNode = b.getChildNode();
                // A topic without children is skipped.
                if (childNode == null) {
                    continue;
                }
                for (BaseNode modelBean : childNode) {
                    if (modelBean instanceof ArticleSquareChildBean) {
                        ((ArticleSquareChildBean) modelBean).setShowDelete(allowEdit);
                    } else if (modelBean instanceof ArticleListChildBean) {
                        ((ArticleListChildBean) modelBean).setShowDelete(allowEdit);
                    }
                }
            }
        }
        adapter.setNewData(articles);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the list as it is at the first topic already in style 0; otherwise it gives each
     * topic style 0, rebuilds its children from getModelBase through addArticles, and sets the add
     * node to style 0. The same list instance is returned in every case.
     */
    final List<BaseNode> getSquareData() {
        for (BaseNode b : articles) {
            if (b instanceof ArticleTopicBean) {
                int style = ((ArticleTopicBean) b).getStyle();
                if (style == 0) { // square
                    return articles;
                }
                ((ArticleTopicBean) b).setStyle(0);
                ((ArticleTopicBean) b).addArticles(((ArticleTopicBean) b).getModelBase(), mCanEditer);
            } else if (b instanceof ArticleTopicAddBean) { // 添加栏目
                ((ArticleTopicAddBean) b).setStyle(0);
            }
        }
        return articles;
    }

    /**
     * Mirror of getSquareData for style 1: it stops at the first topic already in list style,
     * otherwise it restyles every topic and the add node to 1 and rebuilds their children.
     */
    final List<BaseNode> getListData() {
        for (BaseNode b : articles) {
            if (b instanceof ArticleTopicBean) {
                int style = ((ArticleTopicBean) b).getStyle();
                if (style == 1) { // list
                    return articles;
                }
                ((ArticleTopicBean) b).setStyle(1);
                ((ArticleTopicBean) b).addArticles(((ArticleTopicBean) b).getModelBase(), mCanEditer);
            } else if (b instanceof ArticleTopicAddBean) { // 添加栏目
                ((ArticleTopicAddBean) b).setStyle(1);
            }
        }
        return articles;
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter unregisters its cover providers from the EventBus.
        mRecycler.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_article;
    }

    /**
     * Builds the view state: the add-topic node, both layout managers, the adapter and the
     * listeners. If mBean is missing it shows a toast and returns early, leaving the adapter null.
     */
    @Override
    protected void initView(View view) {
        if (mBean == null) {
            ToastUtil.show("ArticleFragment bean == null");
            return;
        }
        if (mCanEditer) {
            topicAddBean = new ArticleTopicAddBean();
            topicAddBean.setColumnid("" + mBean.getColumnid());
            topicAddBean.setTemplateid("" + mBean.getId());
            topicAddBean.setUserid("" + mBean.getUserid());
        }

        view.findViewById(R.id.article_edit_layout).setVisibility(mCanEditer ? View.VISIBLE : View.GONE);
        // Square mode uses a two-column grid; list mode uses a vertical linear manager that always
        // reports vertical scrolling as possible.
        mSquareLayoutManager = new GridLayoutManager(getContext(), 2);
        mListLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        mRecycler.setLayoutManager(mSquareLayoutManager);
        adapter = new ArticleSectionAdapter(this);
        mRecycler.setAdapter(adapter);
        mRecycler.scheduleLayoutAnimation();
        mRecycler.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        // The manager is replaced here with the one matching isSquare, which comes from the
        // template's style.
        mRecycler.setLayoutManager(isSquare ? mSquareLayoutManager : mListLayoutManager);
        // Only these two delete buttons report child clicks; the handler tells them apart by view
        // id, and each id determines the child bean type it casts the item to.
        adapter.addChildClickViewIds(R.id.article_square_delete, R.id.article_list_delete);
        adapter.setOnItemChildClickListener((adapter, childView, position) -> {
            String articleid = null;
            String title = null;
            // For any other id these stay null and -1, and showDeleteArticleDialog returns at once
            // on a null articleid.
            int specialid = -1;

            if (childView.getId() == R.id.article_square_delete) {
                ArticleSquareChildBean bean = (ArticleSquareChildBean) adapter.getItem(position);
                ArticleDataBase.ArticleDetailBeanBase beanBase = bean.getBeanBase();
                articleid = beanBase.getId();
                title = bean.getTitle();
                specialid = beanBase.getSpecialid();
            } else if (childView.getId() == R.id.article_list_delete) {
                ArticleListChildBean bean = (ArticleListChildBean) adapter.getItem(position);
                ArticleDataBase.ArticleDetailBeanBase beanBase = bean.getBeanBase();
                articleid = beanBase.getId();
                title = bean.getTitle();
                specialid = beanBase.getSpecialid();
            }
            showDeleteArticleDialog(position, articleid, title, specialid);
        });

        // Each popup handler ignores a choice equal to the current style. Otherwise it updates
        // isSquare and mBean, swaps the layout manager, converts the node list, replays the layout
        // animation and saves the style to the server.
        mModel.setOnClickListener(v -> PopupUtil.showPopup(getActivity(), mModel, new PopupUtil.OnPopupListener() {
            @Override
            public void onSquare() {
                if (isSquare) return;

                isSquare = true;
                mBean.setStyle(0);
                mRecycler.setLayoutManager(mSquareLayoutManager);
                adapter.setNewData(getSquareData());
                mRecycler.scheduleLayoutAnimation();
                saveStyle(0);
            }

            @Override
            public void onList() {
                if (!isSquare) return;

                isSquare = false;
                mBean.setStyle(1);
                mRecycler.setLayoutManager(mListLayoutManager);
                adapter.setNewData(getListData());
                mRecycler.scheduleLayoutAnimation();
                saveStyle(1);
            }
        }));
        // The flag is kept so later reloads stay in this mode; the button swaps its background and
        // the delete controls on every node are toggled.
        mChange.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isEditMode = isChecked;
            mChange.setBackgroundResource(isChecked ? R.mipmap.article_save : R.mipmap.btn_back_gray);
            refreshData(isChecked);
        });
    }

    /**
     * 删除文章
     */
    private void showDeleteArticleDialog(int position, String articleid, String title, int specialid) {
        // A null id means the click came from neither delete button.
        if (articleid == null) {
            return;
        }
        MyDialog dialog = new MyDialog(getContext());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // Titles longer than 10 characters are cut to their first 10 plus "...", so a 14-character
        // title shows 10 characters and the dots.
        if (!MyUtil.isEmpty(title) && title.length() > 10) {
            title = title.substring(0, 10) + "...";
        }

        SpannableStringBuilder build = SpanBuildMimi.getBuilder(getContext())
                .append("是否删除<").appendForeground(title, R.color.text_f9)
                .append(">本篇文章？").build();
        dialog.showTipDialog(build, new MyDialog.MyDialogListener() {
            @Override
            public void onConfirm() {
                ArticleDeleteParam param = new ArticleDeleteParam();
                // The user is identified by the masterid from the constructor, not by the
                // template's userid.
                param.setUserid("" + masterid);
                param.setArticleid(articleid);
                OkGoUtils.postJson(getContext(), param, new OkGoCallBack<BaseBean>() {
                    @Override
                    protected void success(BaseBean body) {
                        ToastUtil.show(body.getMessage());


                        // The row is removed from the adapter first. The loop then removes the
                        // same article from the matching topic's stored article list and child
                        // list, because getSquareData and getListData rebuild children from
                        // getModelBase.
                        adapter.remove(position);
                        for (BaseNode bean : articles) {
                            if (bean instanceof ArticleTopicBean) {
                                int baseSpecialid = ((ArticleTopicBean) bean).getSpecialid();
                                // Only the topic whose specialid matches the deleted article is
                                // searched.
                                if (baseSpecialid == specialid) {
                                    List<ArticleDataBase.ArticleDetailBeanBase> modelBase = ((ArticleTopicBean) bean).getModelBase();
                                    List<BaseNode> childNode = bean.getChildNode();
                                    // Any exception during this cleanup is shown as a toast with
                                    // the position instead of propagating.
                                    try {
                                        for (int i = 0; i < modelBase.size(); i++) {
                                            if (articleid.equals(modelBase.get(i).getId())) {
                                                modelBase.remove(i);
                                                for (int j = 0; j < childNode.size(); j++) {
                                                    String childid = null;
                                                    BaseNode baseNode = childNode.get(j);
                                                    if (baseNode instanceof ArticleSquareChildBean) {
                                                        childid = ((ArticleSquareChildBean) baseNode).getBeanBase().getId();
                                                    } else if (baseNode instanceof ArticleListChildBean) {
                                                        childid = ((ArticleListChildBean) baseNode).getBeanBase().getId();
                                                    }
                                                    if (articleid.equals(childid)) {
                                                        childNode.remove(j);
                                                        // The return ends the whole success callback at the
                                                        // first match, so at most one child node is removed.
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        ToastUtil.show("remove item exception " + position);
                                    }
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Posts the template id, its userid and the new style (0 square, 1 list) as form parameters.
     * Only a response code of 20000 is logged, and the local style has already changed before this
     * call.
     */
    final void saveStyle(int style) {
        HttpParams params = new HttpParams();
        params.put("id", mBean.getId());
        params.put("userid", mBean.getUserid());
        params.put("style", style);
        OkGoUtils.postParams(getContext(), new TemplateAddUpdateParam(), params, new OkGoCallBack<BaseBean>() {
            @Override
            protected void success(BaseBean body) {
                if (body.getCode() == 20000) {
                    Logger.e("修改样式成功");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the image picker result. A single non-empty path is posted as a square or list
        // cover event according to the current style, for the cover providers registered on the
        // EventBus.
        PhotoUtil.onActivityResult(requestCode, resultCode, data, new PhotoUtil.OnSelectedListener() {
            @Override
            public void onSelectedOne(ImageItem imageItem) {
                if (!TextUtils.isEmpty(imageItem.path)) {
                    if (isSquare) {
                        PostSquareCoverEvent event = new PostSquareCoverEvent();
                        event.setIngUrl(imageItem.path);
                        EventBus.getDefault().post(event);
                    } else {
                        PostListCoverEvent event = new PostListCoverEvent();
                        event.setIngUrl(imageItem.path);
                        EventBus.getDefault().post(event);
                    }
                }
            }
        });
    }
}
