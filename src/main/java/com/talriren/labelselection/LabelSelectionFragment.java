/*
 * Lets the user regroup and reorder labels in a four-column grid whose views are all built in
 * code. The three lists arrive through the arguments bundle: newInstance stores them, onCreate
 * reads them back, and onCreateView builds the RecyclerView, the adapter and the drag helper.
 * Every adapter position is computed from the current list sizes, so each change to mSelected or
 * mUnselected must be followed by an adapter notification before positions are looked up again.
 * startEdit snapshots the lists, cancelEdit restores that snapshot, and finishEdit hands the live
 * lists to the host activity.
 */
package com.talriren.labelselection;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Shows the chosen labels (the fixed ones first), a header, then the other labels. "编辑" starts
 * edit mode: a chosen label moves by long-press drag, and a tap moves a label to the other group.
 * "完成" ends it and reports the lists to the host activity, which must implement
 * {@link OnEditFinishListener}. The views are built in code.
 */
public class LabelSelectionFragment extends Fragment implements OnItemDragListener {
    /**
     * onCreate reads the lists back under the same keys that newInstance wrote them.
     */
    private static final String ARG_SELECTED = "selected";
    private static final String ARG_UNSELECTED = "unselected";
    private static final String ARG_ALWAYS_SELECTED = "alwaysSelected";

    /**
     * SPAN_COUNT sets the grid's columns and is also the span of a header, so a header always
     * fills a whole row.
     */
    private static final int SPAN_COUNT = 4;
    private static final int TYPE_SELECTED_HEADER = 0;
    private static final int TYPE_UNSELECTED_HEADER = 1;
    private static final int TYPE_LABEL = 2;

    /**
     * The live lists that the adapter reads; finishEdit passes these same list objects to
     * onEditFinish.
     */
    private ArrayList<Label> mSelected;
    private ArrayList<Label> mUnselected;
    /**
     * Drawn in grey right after the first header and never moved by taps or drags.
     */
    private ArrayList<Label> mAlwaysSelected;
    /**
     * The lists as they were when editing began; cancelEdit() puts them back.
     */
    private ArrayList<Label> mSelectedBeforeEdit;
    private ArrayList<Label> mUnselectedBeforeEdit;

    /**
     * While this is false, taps and drags change nothing, and both headers show their plain texts.
     */
    private boolean isEditing = false;
    private LabelAdapter mAdapter;
    private ItemTouchHelper mTouchHelper;

    /**
     * All three lists must be non-null, because the adapter calls size() on each of them.
     */
    public static LabelSelectionFragment newInstance(ArrayList<Label> selectedLabels, ArrayList<Label> unselectedLabels, ArrayList<Label> alwaySelectedLabels) {
        LabelSelectionFragment fragment = new LabelSelectionFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SELECTED, selectedLabels);
        args.putSerializable(ARG_UNSELECTED, unselectedLabels);
        args.putSerializable(ARG_ALWAYS_SELECTED, alwaySelectedLabels);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Needs the arguments that newInstance sets; without them getArguments() is null and these
        // reads throw.
        mSelected = (ArrayList<Label>) args.getSerializable(ARG_SELECTED);
        mUnselected = (ArrayList<Label>) args.getSerializable(ARG_UNSELECTED);
        mAlwaysSelected = (ArrayList<Label>) args.getSerializable(ARG_ALWAYS_SELECTED);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built without a layout file; clipToPadding off lets rows scroll under the 10/6 dp
        // padding.
        RecyclerView recycler = new RecyclerView(inflater.getContext());
        recycler.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recycler.setPadding(dp(10), dp(6), dp(10), dp(6));
        recycler.setClipToPadding(false);
        GridLayoutManager manager = new GridLayoutManager(inflater.getContext(), SPAN_COUNT);
        // The two headers take a whole row; each label takes one cell.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: one fixed and two chosen labels put the headers at positions 0 and 4,
                // each spanning all four columns, while positions 1–3 and 5 onward take one column
                // each. mAdapter is assigned below, before the first layout runs this lookup.
                return mAdapter.getItemViewType(position) == TYPE_LABEL ? 1 : SPAN_COUNT;
            }
        });
        recycler.setLayoutManager(manager);
        mAdapter = new LabelAdapter();
        recycler.setAdapter(mAdapter);
        // DragCallback turns long-press dragging off, so drags start only through onStarDrag from
        // a label's long-click handler.
        mTouchHelper = new ItemTouchHelper(new DragCallback());
        mTouchHelper.attachToRecyclerView(recycler);
        return recycler;
    }

    /**
     * Leaves edit mode without reporting, putting the lists back as they were when editing began.
     *
     * @return true when edit mode was on
     */
    public boolean cancelEdit() {
        if (!isEditing) {
            return false;
        }
        // Refills the live lists in place from the copies taken in startEdit; because those copies
        // are separate ArrayLists, later taps and drags did not touch them.
        mSelected.clear();
        mSelected.addAll(mSelectedBeforeEdit);
        mUnselected.clear();
        mUnselected.addAll(mUnselectedBeforeEdit);
        isEditing = false;
        // A full refresh is needed because both header texts and possibly every position have
        // changed.
        mAdapter.notifyDataSetChanged();
        return true;
    }

    private void startEdit() {
        // Copies rather than references, so editing leaves the snapshot intact for cancelEdit.
        mSelectedBeforeEdit = new ArrayList<>(mSelected);
        mUnselectedBeforeEdit = new ArrayList<>(mUnselected);
        isEditing = true;
        // Rebinds everything so both headers switch to their edit-mode texts and the toggle reads
        // 完成.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter is refreshed before the activity is told. getActivity() must implement
     * OnEditFinishListener, or the cast below throws ClassCastException.
     */
    private void finishEdit() {
        isEditing = false;
        mAdapter.notifyDataSetChanged();
        ((OnEditFinishListener) getActivity()).onEditFinish(mSelected, mUnselected, mAlwaysSelected);
    }

    // Adapter positions: 0 is the first header, then the fixed labels, the chosen labels, the
    // second header and the other labels.

    private int firstSelectedPosition() {
        // Example: with 2 fixed labels, they sit at positions 1 and 2 and the first chosen label
        // is at 3.
        return 1 + mAlwaysSelected.size();
    }

    private int unselectedHeaderPosition() {
        // Example: with 2 fixed and 3 chosen labels, the second header is at 3 + 3 = 6 and the
        // first other label is at 7.
        return firstSelectedPosition() + mSelected.size();
    }

    private boolean isMovable(int position) {
        // True only for chosen, non-fixed labels; headers, fixed labels, other labels and
        // NO_POSITION (-1) all fall outside this range.
        return position >= firstSelectedPosition() && position < unselectedHeaderPosition();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Adapter positions become indices in mSelected by subtracting firstSelectedPosition().
        // Example: with one fixed label, a move from 3 to 2 removes index 1 and reinserts the
        // label at index 0. ItemTouchHelper may call this several times in one drag, each time
        // from the item's current position.
        Label label = mSelected.remove(fromPosition - firstSelectedPosition());
        mSelected.add(toPosition - firstSelectedPosition(), label);
        // notifyItemMoved is used instead of a full refresh so the dragged view stays attached and
        // the drag can go on.
        mAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onStarDrag(RecyclerView.ViewHolder viewHolder) {
        // ItemTouchHelper checks DragCallback's movement flags before the drag actually starts.
        mTouchHelper.startDrag(viewHolder);
    }

    /**
     * In edit mode a tap moves a chosen label to the front of the others, or another label to the
     * end of the chosen ones.
     */
    private void onLabelClick(int position) {
        if (!isEditing) {
            return;
        }
        if (isMovable(position)) {
            // Example: with 1 fixed label and chosen [A, B], a tap on position 2 removes index 0
            // (A) and puts A first among the other labels.
            mUnselected.add(0, mSelected.remove(position - firstSelectedPosition()));
        } else if (position > unselectedHeaderPosition()) {
            // Example: with 1 fixed and 2 chosen labels the second header is at 4, so a tap on
            // position 6 takes index 1 of mUnselected and appends it to the end of mSelected.
            mSelected.add(mUnselected.remove(position - unselectedHeaderPosition() - 1));
        } else {
            return;
        }
        // Both groups change size, which shifts every position after the tapped one, so a full
        // refresh keeps the views in step.
        mAdapter.notifyDataSetChanged();
    }

    private int dp(int value) {
        // Rounds to whole pixels using the display density, so 10 dp at density 3 gives 30 px;
        // getResources() needs the fragment attached.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class LabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // The 2 counts the two headers; the fixed labels sit between the first header and the
            // chosen labels.
            return 2 + mAlwaysSelected.size() + mSelected.size() + mUnselected.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is always the first header; when all three lists are empty, the second
            // header is at position 1 and the count is 2.
            if (position == 0) {
                return TYPE_SELECTED_HEADER;
            }
            if (position == unselectedHeaderPosition()) {
                return TYPE_UNSELECTED_HEADER;
            }
            return TYPE_LABEL;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_LABEL) {
                return new LabelHolder(parent);
            }
            return new HeaderHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Both headers share HeaderHolder and are told apart only by position.
            if (holder instanceof HeaderHolder) {
                HeaderHolder header = (HeaderHolder) holder;
                if (position == 0) {
                    header.title.setText(isEditing ? "已选标签（拖动排序，点击移除）" : "已选标签");
                    // Only the first header carries the mode toggle; GONE on the second header
                    // removes it so it takes no room.
                    header.toggle.setVisibility(View.VISIBLE);
                    header.toggle.setText(isEditing ? "完成" : "编辑");
                } else {
                    header.title.setText(isEditing ? "其他标签（点击添加）" : "其他标签");
                    header.toggle.setVisibility(View.GONE);
                }
                return;
            }
            LabelHolder labelHolder = (LabelHolder) holder;
            Label label;
            boolean fixed = false;
            // The list is chosen by range: positions before firstSelectedPosition are fixed labels
            // at index position − 1 (skipping the header), then come the chosen labels, then the
            // other labels after the second header.
            if (position < firstSelectedPosition()) {
                label = mAlwaysSelected.get(position - 1);
                fixed = true;
            } else if (position < unselectedHeaderPosition()) {
                label = mSelected.get(position - firstSelectedPosition());
            } else {
                label = mUnselected.get(position - unselectedHeaderPosition() - 1);
            }
            labelHolder.name.setText(label.getName());
            // Fixed labels are drawn in a lighter grey than the others.
            labelHolder.name.setTextColor(fixed ? Color.parseColor("#999999") : Color.parseColor("#333333"));
        }
    }

    private class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView toggle;

        HeaderHolder(ViewGroup parent) {
            // A horizontal row in which the title takes the spare width through weight 1 and the
            // toggle keeps its natural width at the right.
            super(new LinearLayout(parent.getContext()));
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(6), dp(12), dp(6), dp(8));

            title = new TextView(parent.getContext());
            title.setTextSize(15);
            title.setTextColor(Color.parseColor("#333333"));
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            toggle = new TextView(parent.getContext());
            toggle.setTextSize(14);
            toggle.setTextColor(Color.parseColor("#1BB5D7"));
            toggle.setPadding(dp(10), dp(4), dp(10), dp(4));
            // The same toggle starts editing and, on the next tap, ends it and reports the lists.
            toggle.setOnClickListener(v -> {
                if (isEditing) {
                    finishEdit();
                } else {
                    startEdit();
                }
            });
            row.addView(toggle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private class LabelHolder extends RecyclerView.ViewHolder {
        final TextView name;

        LabelHolder(ViewGroup parent) {
            super(new TextView(parent.getContext()));
            name = (TextView) itemView;
            // MATCH_PARENT fills the grid cell, and the fixed 34 dp height keeps all labels the
            // same size.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(34));
            params.setMargins(dp(5), dp(5), dp(5), dp(5));
            name.setLayoutParams(params);
            name.setGravity(Gravity.CENTER);
            name.setTextSize(13);
            name.setSingleLine(true);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#F5F5F5"));
            background.setCornerRadius(dp(4));
            name.setBackground(background);
            // The position is read at tap time, so it stays right after moves; NO_POSITION falls
            // through both branches of onLabelClick and does nothing.
            name.setOnClickListener(v -> onLabelClick(getAdapterPosition()));
            // In edit mode a long press on a chosen label starts dragging it.
            name.setOnLongClickListener(v -> {
                // Returning true consumes the long press so no click follows it; outside edit
                // mode, or on a label that cannot move, false lets the press go on as usual.
                if (isEditing && isMovable(getAdapterPosition())) {
                    onStarDrag(this);
                    return true;
                }
                return false;
            });
        }
    }

    /**
     * Lets only the chosen, non-fixed labels be dragged, and only among themselves.
     */
    private class DragCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Returning 0 makes ItemTouchHelper refuse the drag; the swipe flags are always 0.
            if (isEditing && isMovable(viewHolder.getAdapterPosition())) {
                // All four directions are allowed because in a grid a label can move across both
                // rows and columns.
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(dragFlags, 0);
            }
            return 0;
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            int to = target.getAdapterPosition();
            // Refusing targets outside the chosen range keeps a dragged label from crossing into
            // the fixed labels, a header or the other group.
            if (!isMovable(to)) {
                return false;
            }
            onItemMove(viewHolder.getAdapterPosition(), to);
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Dragging starts through onStarDrag instead.
            return false;
        }
    }
}
