/*
 * Binds practice-question rows in a RecyclerView, one BasePracticeBean.ResultsBean per row, and
 * writes the user's answer back into that bean. convert chooses one of three layouts by question
 * type. In single choice, a tap stores one letter and posts it on EventBus. In multiple choice,
 * taps toggle per-letter flags that setAnswer joins into the key. The third type is a typed answer
 * with up to three pictures: typed text goes through a TextWatcher into both the bean and the
 * position-keyed map, and pictures come from bottom popups that call CameraUtils and then fill
 * numbered slots in the bean.
 */
package com.example.bg.ui.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.event_bus.BaseEventBusMessage;
import com.example.bg.model.BasePracticeBean;
import com.example.bg.util.BaseImageUtils;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.CameraUtils;
import com.example.bg.widget.MyFoldTextView;
import com.example.bg.widget.XPopupBottom;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Row views are reused across items, so each bind resets backgrounds and visibility and registers
 * new listeners that capture the current item. mContext is cast to Activity in the camera and
 * gallery handlers, so the adapter must be created with an Activity context.
 */
public class BasePracticeAdapter extends BaseQuickAdapter<BasePracticeBean.ResultsBean, BaseViewHolder> {
    /**
     * Scoring mode, set only by the third constructor and 0 otherwise. convert checks only for the
     * values 3 and 4, and only for a question that has a mock id.
     */
    private int mScoringMethod = 0;
    /**
     * Holds whichever popup was shown most recently. showXPopupHead and showXPopupDelete both
     * overwrite it, and it is read only right after assignment to call show().
     */
    private XPopupBottom mXPopupBottomHead;
    /**
     * Optional total shown after the slash in the position counter. A non-empty value replaces the
     * number of loaded items. It stays empty with the first and third constructors.
     */
    private String size = "";

    /**
     * Leaves mScoringMethod at 0 and size empty, so the counter shows the number of loaded items
     * and the scoring-mode branch in convert never runs.
     */
    public BasePracticeAdapter(int layoutResId, List<BasePracticeBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    /**
     * Stores size as given. StringUtils.isEmpty treats null the same as an empty string, so either
     * value keeps the loaded-item count in the counter.
     */
    public BasePracticeAdapter(int layoutResId, List<BasePracticeBean.ResultsBean> data, String size) {
        super(layoutResId, data);
        this.size=size;
    }

    /**
     * Only this constructor sets a scoring mode; size stays empty, so the counter uses the
     * loaded-item count.
     */
    public BasePracticeAdapter(int layoutResId, List<BasePracticeBean.ResultsBean> data, int mScoringMethod) {
        super(layoutResId, data);
        this.mScoringMethod = mScoringMethod;
    }

    /**
     * Runs on every row bind. It clears the shared answer buffer, fills the header, then hands off
     * by question type to option setup or the typed-answer page. Each branch sets the visibility
     * of both page layouts because the holder may last have shown another question type. A type
     * other than 1, 2 or 3 changes neither page, so that row keeps whatever the previous bind
     * left.
     */
    @Override
    protected void convert(BaseViewHolder myHelper, BasePracticeBean.ResultsBean item) {
        // Resets the buffer that multiple-choice keys are built in. setAnswer also clears it
        // before each build, so no letters carry over from one call to the next.
        answer = "";
        // Views are looked up from the holder on each bind. The three picture views and the add
        // button are also captured by the click handlers and popups set up further down.
        LinearLayout llPage1 = myHelper.getView(R.id.ll_page_1);
        LinearLayout llPage2 = myHelper.getView(R.id.ll_page_2);
        MyFoldTextView tvTitle = myHelper.getView(R.id.tv_title);
        EditText etContentZg = myHelper.getView(R.id.et_content_zg);
        LinearLayout llPic = myHelper.getView(R.id.ll_pic);
        ImageView ivPic1 = myHelper.getView(R.id.iv_pic1);
        ImageView ivPic2 = myHelper.getView(R.id.iv_pic2);
        ImageView ivPic3 = myHelper.getView(R.id.iv_pic3);
        ImageView ivAddPic = myHelper.getView(R.id.iv_add_pic);

        // All three picture slots load from the bean's stored paths on every bind, whatever the
        // question type. After a delete or a gallery result, notifyDataSetChanged brings each row
        // back through here, so the image views follow the slot values.
        Glide.with(mContext).load(item.getUserKeyImg1()).into(ivPic1);
        Glide.with(mContext).load(item.getUserKeyImg2()).into(ivPic2);
        Glide.with(mContext).load(item.getUserKeyImg3()).into(ivPic3);


        // Header text is built from the bean. For example, position 3 with score 5 shows "第3题" and
        // "(5分)", puts "3" in the counter, and shows "/N", where N is the number of loaded items.
        // The number comes from the bean's own position field, not from the adapter index.
        myHelper.setText(R.id.tv_key_type, item.getKeyType())
                .setText(R.id.tv_txt_no, "第" + item.getPosition() + "题")
                .setText(R.id.tv_title_score, "(" + item.getSimExamScore() + "分)")
                .setText(R.id.tv_position, "" + item.getPosition())
                .setText(R.id.tv_amount, "/" + getData().size());
        // A non-empty size overrides the total set just above. For example, 20 loaded items with
        // size "50" show "/50" instead of "/20".
        if(!StringUtils.isEmpty(size)){
            myHelper.setText(R.id.tv_amount, "/" + size);
        }
        // The score label shows only for a question that has a mock id. Both branches set its
        // visibility, so a recycled row never keeps the previous question's state.
        if (StringUtils.isEmpty(item.getMockId())) {
            myHelper.setVisible(R.id.tv_title_score, false);
        } else {
            myHelper.setVisible(R.id.tv_title_score, true);
            // Scoring modes 3 and 4 take effect only inside the mock branch: the picture row is
            // hidden and the hint asks for an answer of up to 1000 characters. convert changes
            // llPic's visibility and the hint only here.
            if (mScoringMethod == 3 || mScoringMethod == 4) {
                llPic.setVisibility(View.GONE);
                etContentZg.setHint("请输入您的答案（1000字内）");
            }
        }

        // The title shows the econtent value followed directly by the title, with no separator.
        // Java string concatenation turns a null part into the text "null".
        tvTitle.setText(item.getEcontent() + item.getTitle());

        // Question type picks the layout. Types 1 and 2 both show the option page and differ in
        // whether a tap replaces or toggles the selection. Type 3 shows the typed-answer page with
        // pictures.
        switch (item.getQuestionType()) {
            case 1:
                llPage1.setVisibility(View.VISIBLE);
                llPage2.setVisibility(View.GONE);
                // initOption runs first so the visible rows match this question's option texts.
                // The listeners come next. setSelectedAnswer runs last because it repaints every
                // row from the stored key, which overrides any earlier backgrounds.
                initOption(myHelper, item);//初始化选项
                initRadioSelector(myHelper, item);
                setSelectedAnswer(myHelper, item);
                break;
            case 2:
                llPage1.setVisibility(View.VISIBLE);
                llPage2.setVisibility(View.GONE);
                initOption(myHelper, item);//初始化选项
                // Same option setup as single choice, but here the listeners toggle per-letter
                // flags. setSelectedAnswers then sets flags from the stored key, so the first
                // toggle after a bind starts from the saved selection.
                initMultiSelector(myHelper, item);
                setSelectedAnswers(myHelper, item);
                break;
            case 3:
                llPage1.setVisibility(View.GONE);
                llPage2.setVisibility(View.VISIBLE);
                // The bean's userKey is copied into the map on every bind, so this position's
                // entry always starts equal to the bean, and the field is then filled from the
                // map. For example, position 4 with userKey "abc" stores 4→"abc" and the field
                // shows "abc".
                map.put(item.getPosition(), item.getUserKey());
                etContentZg.setText(map.get(item.getPosition()));
                // The plain tag records which question the field now shows. The watcher reads it
                // back in afterTextChanged, while the keyed tag set later holds the watcher
                // itself.
                etContentZg.setTag(item.getPosition());
                // Moves the cursor to the end of the restored text. The check skips null or empty
                // text, so length() is never called on a null value.
                if (!StringUtils.isEmpty(map.get(item.getPosition()))) {
                    etContentZg.setSelection(map.get(item.getPosition()).length());
                }
                // Each bind of a typed-answer row removes the watcher left by the previous bind of
                // this view before adding its own, so the view carries one watcher at a time.
                TextWatcher oldWatcher = (TextWatcher) etContentZg.getTag(R.id.et_content_zg);
                if (oldWatcher != null) {
                    etContentZg.removeTextChangedListener(oldWatcher);
                }
                // Only afterTextChanged does any work. The other two callbacks are required by
                // TextWatcher and are left empty.
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // The tag always holds the position of the question bound last, so the
                        // watcher writes only when it was created for that question.
                        int position = (int) etContentZg.getTag();
                        // Text is stored trimmed in both the map and the bean: typing "  x "
                        // records "x", while the field still shows the spaces. The focus check
                        // means only edits made while the field has focus are recorded. Text set
                        // on an unfocused field, for example during binding, writes nothing.
                        if (position == item.getPosition() && etContentZg.hasFocus()) {
                            map.put(item.getPosition(), etContentZg.getText().toString().trim());
                            item.setUserKey(etContentZg.getText().toString().trim());
                        }
                    }
                };
                // The watcher is saved under a keyed tag so the next bind of this view can find
                // and remove it. The key is a resource id, which View.setTag(int, Object)
                // requires.
                etContentZg.addTextChangedListener(watcher);
                etContentZg.setTag(R.id.et_content_zg, watcher);

                // Tapping a shown picture stores its slot number in picType, hides the soft
                // keyboard, and opens the delete/replace popup. The popup handlers read picType
                // later to know which slot to act on.
                View.OnClickListener clickPic1 = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput(ivPic1);
                        item.setPicType(1);
                        showXPopupDelete(ivPic1, ivPic2, ivPic3, item);
                    }
                };
                ivPic1.setOnClickListener(clickPic1);

                // Same as the first picture, for slot 2. picType is set before the popup opens, so
                // the popup's delete and replace act on slot 2.
                View.OnClickListener clickPic2 = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput(ivPic2);
                        item.setPicType(2);
                        showXPopupDelete(ivPic1, ivPic2, ivPic3, item);
                    }
                };
                ivPic2.setOnClickListener(clickPic2);

                // Same handler for slot 3. Deleting this slot never shifts the others, because
                // slot 3 is last.
                View.OnClickListener clickPic3 = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput(ivPic3);
                        item.setPicType(3);
                        showXPopupDelete(ivPic1, ivPic2, ivPic3, item);

                    }
                };
                ivPic3.setOnClickListener(clickPic3);

                // The add button fills the first empty slot in the order 1, 2, 3, judged by the
                // stored path. For example, with slot 1 filled and slot 2 empty, it sets picType 2
                // and opens the camera/gallery popup. With all three filled, it only shows a toast
                // saying at most three pictures can be added.
                View.OnClickListener onClickAddPic = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtils.isEmpty(item.getUserKeyImg1())) {
                            KeyboardUtils.hideSoftInput(ivPic1);
                            item.setPicType(1);
                            showXPopupHead(ivPic1, ivPic2, ivPic3, item);
                        } else if (StringUtils.isEmpty(item.getUserKeyImg2())) {
                            KeyboardUtils.hideSoftInput(ivPic2);
                            item.setPicType(2);
                            showXPopupHead(ivPic1, ivPic2, ivPic3, item);
                        } else if (StringUtils.isEmpty(item.getUserKeyImg3())) {
                            KeyboardUtils.hideSoftInput(ivPic3);
                            item.setPicType(3);
                            showXPopupHead(ivPic1, ivPic2, ivPic3, item);
                        } else {
                            BaseUtils.showToast("最多只能添加3张图片哦！");
                        }
                    }
                };
                ivAddPic.setOnClickListener(onClickAddPic);
                break;
            default:
                break;
        }
    }


    /**
     * Builds a bottom popup from item_popupwindow_head and wires its buttons in onCreated, which
     * XPopup calls once the popup view exists, so the findViewById calls in initXPopupHead find
     * the buttons. The picture views and the item are passed through so the result is shown in the
     * right view and stored in the right bean.
     */
    private void showXPopupHead(ImageView ivPic1, ImageView ivPic2, ImageView ivPic3, BasePracticeBean.ResultsBean item) {
        mXPopupBottomHead = (XPopupBottom) new XPopup.Builder(mContext)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupHead(popupView, ivPic1, ivPic2, ivPic3, item);
                    }

                    // onShow and onDismiss are overridden with empty bodies, so showing or closing
                    // the popup changes no adapter state.
                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }

                }).asCustom(new XPopupBottom(mContext, R.layout.item_popupwindow_head));
        mXPopupBottomHead.show();
    }

    /**
     * Wires the popup's cancel, camera and gallery buttons, and each one dismisses the popup
     * first. The camera and gallery results are written into the slot picType names at the time
     * the result arrives, not when the popup opened.
     */
    private void initXPopupHead(BasePopupView popupView, ImageView ivPic1, ImageView ivPic2, ImageView ivPic3, BasePracticeBean.ResultsBean item) {
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);
        TextView tvCamera = popupView.findViewById(R.id.tv_camera);
        TextView tvSelectImg = popupView.findViewById(R.id.tv_select_img);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        // Each returned media item overwrites the slot picType names. The media path goes to
        // userKeyImg. The file comes from showImage, which also puts the picture into that slot's
        // view. The upload name comes from BaseImageUtils.getImageName, called after showImage.
        tvCamera.setOnClickListener(new View.OnClickListener() {  //拍照
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                CameraUtils.openCamera((Activity) mContext, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Results are handled in order. If several come back, each one writes the
                        // same slot, so the last one stays. This handler updates only the slot's
                        // image view through showImage and does not call notifyDataSetChanged.
                        for (LocalMedia media : result) {
                            // A picType outside 1–3 matches the default case and writes nothing to
                            // the bean.
                            switch (item.getPicType()) {
                                case 1:
                                    item.setUserKeyImg1(media.getPath());
                                    // The camera result falls back to the real path when no
                                    // compressed one is returned, as the gallery branches do.
                                    item.setFile1(BaseImageUtils.showImage(media.getCompressPath() == null ? media.getRealPath() : media.getCompressPath(), ivPic1));
                                    item.setUploadObject1(BaseImageUtils.getImageName());//上传图片
                                    break;
                                case 2:
                                    item.setUserKeyImg2(media.getPath());
                                    item.setFile2(BaseImageUtils.showImage(media.getCompressPath() == null ? media.getRealPath() : media.getCompressPath(), ivPic2));
                                    item.setUploadObject2(BaseImageUtils.getImageName());//上传图片
                                    break;
                                case 3:
                                    item.setUserKeyImg3(media.getPath());
                                    item.setFile3(BaseImageUtils.showImage(media.getCompressPath() == null ? media.getRealPath() : media.getCompressPath(), ivPic3));
                                    item.setUploadObject3(BaseImageUtils.getImageName());//上传图片
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }
        });
        // Gallery selection fills the slot the same way the camera branch does. It uses the
        // compressed path when one is returned, otherwise the real path, and keeps the media path
        // in userKeyImg.
        tvSelectImg.setOnClickListener(new View.OnClickListener() { //相册选择
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                CameraUtils.selectImage((Activity) mContext, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        for (LocalMedia media : result) {
                            // picType is read for each result, so all images from one selection
                            // land in the same slot, one after another.
                            switch (item.getPicType()) {
                                case 1:
                                    item.setUserKeyImg1(media.getPath());
                                    if (media.getCompressPath() == null) {
                                        item.setFile1(BaseImageUtils.showImage(media.getRealPath(), ivPic1));
                                    } else {
                                        item.setFile1(BaseImageUtils.showImage(media.getCompressPath(), ivPic1));
                                    }

                                    item.setUploadObject1(BaseImageUtils.getImageName());//上传图片
                                    break;
                                case 2:
                                    item.setUserKeyImg2(media.getPath());
                                    if (media.getCompressPath() == null) {
                                        item.setFile2(BaseImageUtils.showImage(media.getRealPath(), ivPic2));
                                    } else {
                                        item.setFile2(BaseImageUtils.showImage(media.getCompressPath(), ivPic2));
                                    }
                                    item.setUploadObject2(BaseImageUtils.getImageName());//上传图片
                                    break;
                                case 3:
                                    item.setUserKeyImg3(media.getPath());
                                    if (media.getCompressPath() == null) {
                                        item.setFile3(BaseImageUtils.showImage(media.getRealPath(), ivPic3));
                                    } else {
                                        item.setFile3(BaseImageUtils.showImage(media.getCompressPath(), ivPic3));
                                    }
                                    item.setUploadObject3(BaseImageUtils.getImageName());//上传图片
                                    break;
                                default:
                                    break;
                            }
                            // Runs once per returned image, inside the loop. convert then rebinds
                            // every row from the beans, including the three picture views of this
                            // one.
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    /**
     * Same popup setup as showXPopupHead, but with item_popupwindow_delete. Its delete, replace
     * and cancel buttons are wired in initXPopupDelete once the view exists, and the result is
     * stored in the same field.
     */
    private void showXPopupDelete(ImageView ivPic1, ImageView ivPic2, ImageView ivPic3, BasePracticeBean.ResultsBean item) {
        mXPopupBottomHead = (XPopupBottom) new XPopup.Builder(mContext)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupDelete(popupView, ivPic1, ivPic2, ivPic3, item);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }

                }).asCustom(new XPopupBottom(mContext, R.layout.item_popupwindow_delete));
        mXPopupBottomHead.show();
    }

    /**
     * Wires the delete, replace and cancel buttons of the popup that opens when a shown picture is
     * tapped. Every button dismisses the popup before acting. Delete and replace both work on the
     * slot stored in picType by the picture's click handler.
     */
    private void initXPopupDelete(BasePopupView popupView, ImageView ivPic1, ImageView ivPic2, ImageView ivPic3, BasePracticeBean.ResultsBean item) {
        TextView tvDelete = popupView.findViewById(R.id.tv_delete);
        TextView tvReplace = popupView.findViewById(R.id.tv_replace);
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        // Delete clears the chosen slot's path, file and upload name, then shifts later slots
        // down. The shift decision checks the file field, not the path. For example, with slots
        // 1–3 filled, deleting slot 1 moves slot 2 into slot 1, then slot 3 into slot 2, and
        // clears slot 3.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                switch (item.getPicType()) {
                    case 1:
                        item.setUserKeyImg1("");//图片
                        item.setFile1(null);//文件
                        item.setUploadObject1("");//上传文件
                        // Slot 2 moves into slot 1 only when its file is set. Its picture is shown
                        // in ivPic1 from the path, and slot 2 is then cleared.
                        if (item.getFile2() != null) {
                            item.setUserKeyImg1(item.getUserKeyImg2());
                            item.setFile1(item.getFile2());
                            item.setUploadObject1(item.getUploadObject2());
                            BaseImageUtils.showImage(item.getUserKeyImg1(), ivPic1);
                            item.setUserKeyImg2("");
                            item.setFile2(null);
                            item.setUploadObject2("");
                        }
                        // Runs after the block above, so if slot 2 just moved up, slot 3 now fills
                        // the freed slot 2. If slot 2's file was already null, slot 3 still moves
                        // into slot 2, and slot 1 stays empty.
                        if (item.getFile3() != null) {
                            item.setUserKeyImg2(item.getUserKeyImg3());
                            item.setFile2(item.getFile3());
                            item.setUploadObject2(item.getUploadObject3());
                            BaseImageUtils.showImage(item.getUserKeyImg2(), ivPic2);
                            item.setUserKeyImg3("");
                            item.setFile3(null);
                            item.setUploadObject3("");
                        }
                        break;
                    // Deleting slot 2 only needs to pull slot 3 down one place. Slot 1 is never
                    // touched.
                    case 2:
                        item.setUserKeyImg2("");//图片
                        item.setFile2(null);//文件
                        item.setUploadObject2("");//清除文件对象
                        if (item.getFile3() != null) {
                            item.setUserKeyImg2(item.getUserKeyImg3());
                            item.setFile2(item.getFile3());
                            item.setUploadObject2(item.getUploadObject3());
                            BaseImageUtils.showImage(item.getUserKeyImg2(), ivPic2);
                            item.setUserKeyImg3("");
                            item.setFile3(null);
                            item.setUploadObject3("");
                        }
                        break;
                    // Slot 3 is the last slot, so clearing it needs no shift.
                    case 3:
                        item.setUserKeyImg3("");//图片
                        item.setFile3(null);//文件
                        item.setUploadObject3("");//清除文件对象
                        break;

                    default:
                        break;
                }
                // The rebind runs convert again, which reloads all three picture views from the
                // updated slot paths.
                notifyDataSetChanged();
            }
        });
        // Replace opens only the gallery and writes into the slot chosen when the picture was
        // tapped. That slot's old path, file and upload name are overwritten directly, and no
        // other slot shifts.
        tvReplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                CameraUtils.selectImage((Activity) mContext, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        for (LocalMedia media : result) {
                            // Same slot writes as the add popup's gallery branch: the compressed
                            // path if present, otherwise the real path, with the upload name read
                            // after showImage.
                            switch (item.getPicType()) {
                                case 1:
                                    item.setUserKeyImg1(media.getPath());
                                    if (media.getCompressPath() == null) {
                                        item.setFile1(BaseImageUtils.showImage(media.getRealPath(), ivPic1));
                                    } else {
                                        item.setFile1(BaseImageUtils.showImage(media.getCompressPath(), ivPic1));
                                    }
                                    item.setUploadObject1(BaseImageUtils.getImageName());//上传图片
                                    break;
                                case 2:
                                    item.setUserKeyImg2(media.getPath());
                                    if (media.getCompressPath() == null) {
                                        item.setFile2(BaseImageUtils.showImage(media.getRealPath(), ivPic2));
                                    } else {
                                        item.setFile2(BaseImageUtils.showImage(media.getCompressPath(), ivPic2));
                                    }
                                    item.setUploadObject2(BaseImageUtils.getImageName());//上传图片
                                    break;
                                case 3:
                                    item.setUserKeyImg3(media.getPath());
                                    if (media.getCompressPath() == null) {
                                        item.setFile3(BaseImageUtils.showImage(media.getRealPath(), ivPic3));
                                    } else {
                                        item.setFile3(BaseImageUtils.showImage(media.getCompressPath(), ivPic3));
                                    }
                                    item.setUploadObject3(BaseImageUtils.getImageName());//上传图片
                                    break;
                                default:
                                    break;
                            }
                            // Called once per returned image. Each call rebinds all rows from the
                            // beans.
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    /**
     * Shows the row for each option A–H that has non-empty text and hides the others. Visible rows
     * get their text through BaseUtils.setLatex. Both states are set on every call because a
     * recycled row may still carry another question's visibility. For example, options A, B and D
     * with empty C show three rows, with C hidden between them.
     */
    private void initOption(BaseViewHolder myHelper, BasePracticeBean.ResultsBean item) {
        LinearLayout llA = myHelper.getView(R.id.ll_a);
        LinearLayout llB = myHelper.getView(R.id.ll_b);
        LinearLayout llC = myHelper.getView(R.id.ll_c);
        LinearLayout llD = myHelper.getView(R.id.ll_d);
        LinearLayout llE = myHelper.getView(R.id.ll_e);
        LinearLayout llF = myHelper.getView(R.id.ll_f);
        LinearLayout llG = myHelper.getView(R.id.ll_g);
        LinearLayout llH = myHelper.getView(R.id.ll_h);

        if (StringUtils.isEmpty(item.getA())) {
            llA.setVisibility(View.GONE);
        } else {
            llA.setVisibility(View.VISIBLE);
            BaseUtils.setLatex((TextView) myHelper.getView(R.id.tv_a), item.getA());
        }
        if (StringUtils.isEmpty(item.getB())) {
            llB.setVisibility(View.GONE);
        } else {
            llB.setVisibility(View.VISIBLE);
            BaseUtils.setLatex((TextView) myHelper.getView(R.id.tv_b), item.getB());
        }
        if (StringUtils.isEmpty(item.getC())) {
            llC.setVisibility(View.GONE);
        } else {
            llC.setVisibility(View.VISIBLE);
            BaseUtils.setLatex((TextView) myHelper.getView(R.id.tv_c), item.getC());
        }
        if (StringUtils.isEmpty(item.getD())) {
            llD.setVisibility(View.GONE);
        } else {
            llD.setVisibility(View.VISIBLE);
            BaseUtils.setLatex((TextView) myHelper.getView(R.id.tv_d), item.getD());
        }
        if (StringUtils.isEmpty(item.getE())) {
            llE.setVisibility(View.GONE);
        } else {
            llE.setVisibility(View.VISIBLE);
            BaseUtils.setLatex((TextView) myHelper.getView(R.id.tv_e), item.getE());
        }
        if (StringUtils.isEmpty(item.getF())) {
            llF.setVisibility(View.GONE);
        } else {
            llF.setVisibility(View.VISIBLE);
            BaseUtils.setLatex((TextView) myHelper.getView(R.id.tv_f), item.getF());
        }
        if (StringUtils.isEmpty(item.getG())) {
            llG.setVisibility(View.GONE);
        } else {
            llG.setVisibility(View.VISIBLE);
            BaseUtils.setLatex((TextView) myHelper.getView(R.id.tv_g), item.getG());
        }
        if (StringUtils.isEmpty(item.getH())) {
            llH.setVisibility(View.GONE);
        } else {
            llH.setVisibility(View.VISIBLE);
            BaseUtils.setLatex((TextView) myHelper.getView(R.id.tv_h), item.getH());
        }
    }

    /**
     * 设置选中答案
     */
    private void setSelectedAnswer(BaseViewHolder myHelper, BasePracticeBean.ResultsBean item) {
        // All eight rows and buttons are first reset to the unselected background and gray text,
        // because the holder may still show another question's highlight.
        myHelper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
        myHelper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
        myHelper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
        myHelper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
        myHelper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
        myHelper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
        myHelper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
        myHelper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

        myHelper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected);
        myHelper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected);
        myHelper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected);
        myHelper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected);
        myHelper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected);
        myHelper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected);
        myHelper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected);
        myHelper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected);

        myHelper.setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
        myHelper.setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
        myHelper.setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
        myHelper.setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
        myHelper.setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
        myHelper.setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
        myHelper.setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
        myHelper.setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
        // Only a key that is exactly one capital letter from A to H gets a highlight: a light
        // orange row, an orange button and white text. For example, "C" highlights row C, while
        // "AC", "c" or any other value matches no case and leaves every option unselected.
        if (!StringUtils.isEmpty(item.getUserKey())) {
            switch (item.getUserKey()) {
                case "A":
                    myHelper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_orange_light);
                    myHelper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_orange_dp40);
                    myHelper.setTextColor(R.id.btn_a, mContext.getColor(R.color.white));
                    break;
                case "B":
                    myHelper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_orange_light);
                    myHelper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_orange_dp40);
                    myHelper.setTextColor(R.id.btn_b, mContext.getColor(R.color.white));
                    break;
                case "C":
                    myHelper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_orange_light);
                    myHelper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_orange_dp40);
                    myHelper.setTextColor(R.id.btn_c, mContext.getColor(R.color.white));
                    break;

                case "D":
                    myHelper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_orange_light);
                    myHelper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_orange_dp40);
                    myHelper.setTextColor(R.id.btn_d, mContext.getColor(R.color.white));
                    break;
                case "E":
                    myHelper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_orange_light);
                    myHelper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_orange_dp40);
                    myHelper.setTextColor(R.id.btn_e, mContext.getColor(R.color.white));
                    break;
                case "F":
                    myHelper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_orange_light);
                    myHelper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_orange_dp40);
                    myHelper.setTextColor(R.id.btn_f, mContext.getColor(R.color.white));
                    break;
                case "G":
                    myHelper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_orange_light);
                    myHelper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_orange_dp40);
                    myHelper.setTextColor(R.id.btn_g, mContext.getColor(R.color.white));
                    break;
                case "H":
                    myHelper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_orange_light);
                    myHelper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_orange_dp40);
                    myHelper.setTextColor(R.id.btn_h, mContext.getColor(R.color.white));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置多选选中答案
     */
    private void setSelectedAnswers(BaseViewHolder myHelper, BasePracticeBean.ResultsBean item) {
        // Same full reset as in single choice, so only letters in this question's key end up
        // highlighted.
        myHelper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
        myHelper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
        myHelper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
        myHelper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
        myHelper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
        myHelper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
        myHelper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
        myHelper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

        myHelper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected);
        myHelper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected);
        myHelper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected);
        myHelper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected);
        myHelper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected);
        myHelper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected);
        myHelper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected);
        myHelper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected);

        myHelper.setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
        myHelper.setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
        myHelper.setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
        myHelper.setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
        myHelper.setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
        myHelper.setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
        myHelper.setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
        myHelper.setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
        // Each character of the key is checked on its own, so "ACD" highlights A, C and D and sets
        // their flags to true. Flags are only ever set to true here, so a letter not in the key
        // keeps whatever flag the bean already had. Characters other than A–H are skipped.
        if (!StringUtils.isEmpty(item.getUserKey())) {
            for (int i = 0; i < item.getUserKey().length(); i++) {
                char c = item.getUserKey().charAt(i);
                switch (String.valueOf(c)) {
                    case "A":
                        item.setaOption(true);
                        myHelper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_orange_light);
                        myHelper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_orange_dp40);
                        myHelper.setTextColor(R.id.btn_a, mContext.getColor(R.color.white));
                        break;
                    case "B":
                        item.setbOption(true);
                        myHelper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_orange_light);
                        myHelper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_orange_dp40);
                        myHelper.setTextColor(R.id.btn_b, mContext.getColor(R.color.white));
                        break;
                    case "C":
                        item.setcOption(true);
                        myHelper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_orange_light);
                        myHelper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_orange_dp40);
                        myHelper.setTextColor(R.id.btn_c, mContext.getColor(R.color.white));
                        break;

                    case "D":
                        item.setdOption(true);
                        myHelper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_orange_light);
                        myHelper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_orange_dp40);
                        myHelper.setTextColor(R.id.btn_d, mContext.getColor(R.color.white));
                        break;
                    case "E":
                        item.seteOption(true);
                        myHelper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_orange_light);
                        myHelper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_orange_dp40);
                        myHelper.setTextColor(R.id.btn_e, mContext.getColor(R.color.white));
                        break;
                    case "F":
                        item.setfOption(true);
                        myHelper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_orange_light);
                        myHelper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_orange_dp40);
                        myHelper.setTextColor(R.id.btn_f, mContext.getColor(R.color.white));
                        break;
                    case "G":
                        item.setgOption(true);
                        myHelper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_orange_light);
                        myHelper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_orange_dp40);
                        myHelper.setTextColor(R.id.btn_g, mContext.getColor(R.color.white));
                        break;
                    case "H":
                        item.sethOption(true);
                        myHelper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_orange_light);
                        myHelper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_orange_dp40);
                        myHelper.setTextColor(R.id.btn_h, mContext.getColor(R.color.white));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Typed answers keyed by the bean's position number. Each type-3 bind fills its entry from the
     * bean, and the text watcher updates it. One map serves the whole adapter, so two items with
     * the same position share one entry.
     */
    private final Map<Integer, String> map = new HashMap<>();


    /**
     * Attaches single-choice handlers to the eight option rows and, with the same effect, to the
     * eight option text views. Each handler highlights its letter, resets the other seven rows and
     * buttons, stores the letter as the bean's whole userKey, and posts a BaseEventBusMessage with
     * that letter on the default EventBus. These listeners replace any from an earlier bind.
     */
    private void initRadioSelector(BaseViewHolder helper, BasePracticeBean.ResultsBean item) {
        helper.setOnClickListener(R.id.ll_a, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_orange_light);
                helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

                helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_orange_dp40).setTextColor(R.id.btn_a, mContext.getColor(R.color.white));
                helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                // The key is stored before the post, so the bean already holds "A" when the
                // message goes out. Any earlier key, single or multi-letter, is replaced.
                item.setUserKey("A");
                EventBus.getDefault().post(BaseEventBusMessage.getInstance("A"));
            }
        });
        // Row B: same pattern, with only B highlighted and "B" stored and posted.
        helper.setOnClickListener(R.id.ll_b, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_orange_light);
                helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

                helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_orange_dp40).setTextColor(R.id.btn_b, mContext.getColor(R.color.white));
                helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                item.setUserKey("B");
                EventBus.getDefault().post(BaseEventBusMessage.getInstance("B"));
            }
        });
        // Row C: resets A, B and D–H and highlights C. For example, if the key was "A", it becomes
        // "C" and row A turns gray.
        helper.setOnClickListener(R.id.ll_c, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_orange_light);
                helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_orange_dp40).setTextColor(R.id.btn_c, mContext.getColor(R.color.white));
                helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                item.setUserKey("C");
                EventBus.getDefault().post(BaseEventBusMessage.getInstance("C"));
            }
        });
        // Row D: same as the other rows, storing and posting "D".
        helper.setOnClickListener(R.id.ll_d, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_orange_light);
                helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_orange_dp40).setTextColor(R.id.btn_d, mContext.getColor(R.color.white));
                helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                item.setUserKey("D");
                EventBus.getDefault().post(BaseEventBusMessage.getInstance("D"));
            }
        });
        // Row E: same pattern. Tapping E again repaints it and posts "E" again, since nothing
        // checks whether E was already selected.
        helper.setOnClickListener(R.id.ll_e, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_orange_light);
                helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_orange_dp40).setTextColor(R.id.btn_e, mContext.getColor(R.color.white));
                helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                item.setUserKey("E");
                EventBus.getDefault().post(BaseEventBusMessage.getInstance("E"));
            }
        });
        // Row F: same pattern, storing and posting "F".
        helper.setOnClickListener(R.id.ll_f, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_orange_light);
                helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_orange_dp40).setTextColor(R.id.btn_f, mContext.getColor(R.color.white));
                helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                item.setUserKey("F");
                EventBus.getDefault().post(BaseEventBusMessage.getInstance("F"));
            }
        });
        // Row G: same pattern, storing and posting "G".
        helper.setOnClickListener(R.id.ll_g, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_orange_light);
                helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_orange_dp40).setTextColor(R.id.btn_g, mContext.getColor(R.color.white));
                helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                item.setUserKey("G");
                EventBus.getDefault().post(BaseEventBusMessage.getInstance("G"));
            }
        });
        // Row H, the last option. If initOption hid this row, it cannot be tapped, but its
        // listener is still set.
        helper.setOnClickListener(R.id.ll_h, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_orange_light);
                helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_orange_dp40).setTextColor(R.id.btn_h, mContext.getColor(R.color.white));
                item.setUserKey("H");
                EventBus.getDefault().post(BaseEventBusMessage.getInstance("H"));
            }
        });
        // The option text views repeat the row handlers letter for letter, so tapping text A has
        // the same effect as tapping row A, including the EventBus post.
        helper.setOnClickListener(R.id.tv_a, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_orange_light);
                helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

                helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_orange_dp40).setTextColor(R.id.btn_a, mContext.getColor(R.color.white));
                helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                item.setUserKey("A");
                EventBus.getDefault().post(BaseEventBusMessage.getInstance("A"));
            }
        });
        // Text B mirrors row B.
        helper.setOnClickListener(R.id.tv_b, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_orange_light);
                helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);

                helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_orange_dp40).setTextColor(R.id.btn_b, mContext.getColor(R.color.white));
                helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                item.setUserKey("B");
                EventBus.getDefault().post(BaseEventBusMessage.getInstance("B"));
            }
        });
        // Text C mirrors row C.
        helper.setOnClickListener(R.id.tv_c, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_orange_light);
                helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_orange_dp40).setTextColor(R.id.btn_c, mContext.getColor(R.color.white));
                helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                item.setUserKey("C");
                EventBus.getDefault().post(BaseEventBusMessage.getInstance("C"));
            }
        });
        // Text D mirrors row D.
        helper.setOnClickListener(R.id.tv_d, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_orange_light);
                helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_orange_dp40).setTextColor(R.id.btn_d, mContext.getColor(R.color.white));
                helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                item.setUserKey("D");
                EventBus.getDefault().post(BaseEventBusMessage.getInstance("D"));
            }
        });
        // Text E mirrors row E.
        helper.setOnClickListener(R.id.tv_e, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_orange_light);
                helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_orange_dp40).setTextColor(R.id.btn_e, mContext.getColor(R.color.white));
                helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                item.setUserKey("E");
                EventBus.getDefault().post(BaseEventBusMessage.getInstance("E"));
            }
        });
        // Text F mirrors row F.
        helper.setOnClickListener(R.id.tv_f, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_orange_light);
                helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_orange_dp40).setTextColor(R.id.btn_f, mContext.getColor(R.color.white));
                helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                item.setUserKey("F");
                EventBus.getDefault().post(BaseEventBusMessage.getInstance("F"));
            }
        });
        // Text G mirrors row G.
        helper.setOnClickListener(R.id.tv_g, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_orange_light);
                helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_orange_dp40).setTextColor(R.id.btn_g, mContext.getColor(R.color.white));
                helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                item.setUserKey("G");
                EventBus.getDefault().post(BaseEventBusMessage.getInstance("G"));
            }
        });
        // Text H mirrors row H, completing the sixteen single-choice listeners.
        helper.setOnClickListener(R.id.tv_h, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected);
                helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_orange_light);
                helper.setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected).setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                helper.setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_orange_dp40).setTextColor(R.id.btn_h, mContext.getColor(R.color.white));
                item.setUserKey("H");
                EventBus.getDefault().post(BaseEventBusMessage.getInstance("H"));
            }
        });
    }

    //实现答案多选的思路：使用一个全局变量存储答案，每次选中一个答案都把它拼接在一起，如：“AC”，如果取消某个这就去掉
    private String answer;

    /**
     * Rebuilds the key from the eight flags instead of editing the previous key. answer is
     * cleared, each set flag appends its letter in the fixed order A–H, and the result is passed
     * to BaseUtils.removerepeatedchar and stored as userKey. For example, tapping C then A gives
     * "AC", not "CA".
     */
    private void setAnswer(BasePracticeBean.ResultsBean item) {
        answer = "";
        if (item.isaOption()) {
            answer += "A";
        } else {
            answer.replace("A", "");
        }

        if (item.isbOption()) {
            answer += "B";
        } else {
            answer.replace("B", "");
        }

        if (item.iscOption()) {
            answer += "C";
        } else {
            answer.replace("C", "");
        }
        if (item.isdOption()) {
            answer += "D";
        } else {
            answer.replace("D", "");
        }
        if (item.iseOption()) {
            answer += "E";
        } else {
            answer.replace("E", "");
        }
        if (item.isfOption()) {
            answer += "F";
        } else {
            answer.replace("F", "");
        }
        if (item.isgOption()) {
            answer += "G";
        } else {
            answer.replace("G", "");
        }
        if (item.ishOption()) {
            answer += "H";
        } else {
            answer.replace("H", "");
        }

        // The stored key always follows the flags' A–H order, which is also the order
        // setSelectedAnswers reads letters from on the next bind.
        item.setUserKey(BaseUtils.removerepeatedchar(answer));
        // Logs the new key through LogUtils.e after every toggle.
        LogUtils.e("答案：" + item.getUserKey());
    }

    /**
     * Attaches toggle handlers to the eight rows and the eight option texts. Each tap flips that
     * letter's flag, rebuilds userKey through setAnswer, then repaints only that option, so the
     * other options keep their look. No EventBus message is posted here. For example, starting
     * from "A", tapping C gives "AC", and tapping A again gives "C".
     */
    private void initMultiSelector(BaseViewHolder helper, BasePracticeBean.ResultsBean item) {
        helper.setOnClickListener(R.id.ll_a, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag changes before setAnswer, so the rebuilt key already reflects this tap.
                // For example, unsetting A from "AB" leaves "B".
                if (item.isaOption()) {
                    item.setaOption(false);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                } else {
                    item.setaOption(true);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_orange_light)
                            .setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_orange_dp40)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.white));
                }

            }
        });
        // Row B toggle. For example, setting B when A and C are set gives "ABC", since letters
        // keep A–H order.
        helper.setOnClickListener(R.id.ll_b, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isbOption()) {
                    item.setbOption(false);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                } else {
                    item.setbOption(true);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_orange_light)
                            .setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_orange_dp40)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.white));
                }

            }
        });
        // Row C toggle. Clearing C leaves the other flags alone, so "ACD" becomes "AD".
        helper.setOnClickListener(R.id.ll_c, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.iscOption()) {
                    item.setcOption(false);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                } else {
                    item.setcOption(true);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_orange_light)
                            .setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_orange_dp40)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.white));
                }
            }
        });
        // Row D toggle, same flag-then-rebuild order.
        helper.setOnClickListener(R.id.ll_d, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isdOption()) {
                    item.setdOption(false);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                } else {
                    item.setdOption(true);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_orange_light)
                            .setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_orange_dp40)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.white));
                }
            }
        });
        // Row E toggle. With every flag cleared, the key becomes the result of setAnswer on an
        // empty string.
        helper.setOnClickListener(R.id.ll_e, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.iseOption()) {
                    item.seteOption(false);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                } else {
                    item.seteOption(true);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_orange_light)
                            .setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_orange_dp40)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.white));
                }
            }
        });
        // Row F toggle, same pattern.
        helper.setOnClickListener(R.id.ll_f, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isfOption()) {
                    item.setfOption(false);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                } else {
                    item.setfOption(true);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_orange_light)
                            .setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_orange_dp40)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.white));
                }
            }
        });
        // Row G toggle, same pattern.
        helper.setOnClickListener(R.id.ll_g, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isgOption()) {
                    item.setgOption(false);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                } else {
                    item.setgOption(true);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_orange_light)
                            .setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_orange_dp40)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.white));
                }
            }
        });
        // Row H toggle. Setting only H gives the key "H".
        helper.setOnClickListener(R.id.ll_h, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.ishOption()) {
                    item.sethOption(false);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                } else {
                    item.sethOption(true);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_orange_light)
                            .setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_orange_dp40)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.white));
                }
            }
        });


        // The option text views toggle exactly as the rows do, sharing the same flags, so a tap on
        // row A and then on text A cancels out.
        helper.setOnClickListener(R.id.tv_a, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isaOption()) {
                    item.setaOption(false);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.gray));
                } else {
                    item.setaOption(true);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_a, R.drawable.shape_bg_orange_light)
                            .setBackgroundRes(R.id.btn_a, R.drawable.shape_bg_orange_dp40)
                            .setTextColor(R.id.btn_a, mContext.getColor(R.color.white));
                }

            }
        });
        // Text B toggles flag B, like row B.
        helper.setOnClickListener(R.id.tv_b, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isbOption()) {
                    item.setbOption(false);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.gray));
                } else {
                    item.setbOption(true);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_b, R.drawable.shape_bg_orange_light)
                            .setBackgroundRes(R.id.btn_b, R.drawable.shape_bg_orange_dp40)
                            .setTextColor(R.id.btn_b, mContext.getColor(R.color.white));
                }

            }
        });
        // Text C toggles flag C, like row C.
        helper.setOnClickListener(R.id.tv_c, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.iscOption()) {
                    item.setcOption(false);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.gray));
                } else {
                    item.setcOption(true);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_c, R.drawable.shape_bg_orange_light)
                            .setBackgroundRes(R.id.btn_c, R.drawable.shape_bg_orange_dp40)
                            .setTextColor(R.id.btn_c, mContext.getColor(R.color.white));
                }
            }
        });
        // Text D toggles flag D, like row D.
        helper.setOnClickListener(R.id.tv_d, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isdOption()) {
                    item.setdOption(false);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.gray));
                } else {
                    item.setdOption(true);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_d, R.drawable.shape_bg_orange_light)
                            .setBackgroundRes(R.id.btn_d, R.drawable.shape_bg_orange_dp40)
                            .setTextColor(R.id.btn_d, mContext.getColor(R.color.white));
                }
            }
        });
        // Text E toggles flag E, like row E.
        helper.setOnClickListener(R.id.tv_e, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.iseOption()) {
                    item.seteOption(false);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.gray));
                } else {
                    item.seteOption(true);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_e, R.drawable.shape_bg_orange_light)
                            .setBackgroundRes(R.id.btn_e, R.drawable.shape_bg_orange_dp40)
                            .setTextColor(R.id.btn_e, mContext.getColor(R.color.white));
                }
            }
        });
        // Text F toggles flag F, like row F.
        helper.setOnClickListener(R.id.tv_f, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isfOption()) {
                    item.setfOption(false);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.gray));
                } else {
                    item.setfOption(true);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_f, R.drawable.shape_bg_orange_light)
                            .setBackgroundRes(R.id.btn_f, R.drawable.shape_bg_orange_dp40)
                            .setTextColor(R.id.btn_f, mContext.getColor(R.color.white));
                }
            }
        });
        // Text G toggles flag G, like row G.
        helper.setOnClickListener(R.id.tv_g, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isgOption()) {
                    item.setgOption(false);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.gray));
                } else {
                    item.setgOption(true);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_g, R.drawable.shape_bg_orange_light)
                            .setBackgroundRes(R.id.btn_g, R.drawable.shape_bg_orange_dp40)
                            .setTextColor(R.id.btn_g, mContext.getColor(R.color.white));
                }
            }
        });
        // Text H toggles flag H, like row H, completing the sixteen multiple-choice listeners.
        helper.setOnClickListener(R.id.tv_h, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.ishOption()) {
                    item.sethOption(false);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_problem_unselected)
                            .setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_problem_unselected)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.gray));
                } else {
                    item.sethOption(true);
                    setAnswer(item);
                    helper.setBackgroundRes(R.id.ll_h, R.drawable.shape_bg_orange_light)
                            .setBackgroundRes(R.id.btn_h, R.drawable.shape_bg_orange_dp40)
                            .setTextColor(R.id.btn_h, mContext.getColor(R.color.white));
                }
            }
        });
    }
}
