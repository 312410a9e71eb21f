package com.dormelin.weeye.view.widget.sticker;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView that starts each section of a HeadersAdapter with a header as wide as the grid.
 * Items of one section sit next to each other and carry the same header id. Positions handed to
 * the item long-click listener are the adapter's own.
 */
public class StickyGridHeadersGridView extends GridView {

    /**
     * An adapter whose items are grouped into sections.
     */
    public interface HeadersAdapter extends ListAdapter {
        /**
         * Equal for the items of one section.
         */
        long getHeaderId(int position);

        View getHeaderView(int position, View convertView, ViewGroup parent);
    }

    /**
     * The requested column count; no initializer, because GridView's constructor sets it.
     */
    private int columns;
    private SectionAdapter sectionAdapter;

    public StickyGridHeadersGridView(Context context) {
        super(context);
        init();
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // a header is laid out in the first cell of its row and drawn across the whole row
        setClipChildren(false);
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        columns = numColumns;
        if (sectionAdapter != null) {
            sectionAdapter.rebuild();
            sectionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (sectionAdapter != null) {
            sectionAdapter.release();
            sectionAdapter = null;
        }
        if (adapter instanceof HeadersAdapter) {
            sectionAdapter = new SectionAdapter((HeadersAdapter) adapter);
            adapter = sectionAdapter;
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        if (listener == null) {
            super.setOnItemLongClickListener(null);
            return;
        }
        super.setOnItemLongClickListener((parent, view, position, id) -> {
            int item = sectionAdapter == null ? position : sectionAdapter.itemAt(position);
            return item >= 0 && listener.onItemLongClick(parent, view, item, id);
        });
    }

    /**
     * The grid's cells: per section a row holding the header (the first cell shows it, the
     * others keep the row's height), the section's items, then invisible copies of its last
     * item so that the next header starts a row.
     */
    private class SectionAdapter extends BaseAdapter {
        private static final int ITEM = 0;
        private static final int HEADER = 1;
        private static final int HEADER_FILLER = 2;
        private static final int ITEM_FILLER = 3;

        private final HeadersAdapter items;
        /**
         * Per cell: {kind, the adapter position it shows or copies}.
         */
        private final List<int[]> cells = new ArrayList<>();
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                rebuild();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                rebuild();
                notifyDataSetInvalidated();
            }
        };

        SectionAdapter(HeadersAdapter items) {
            this.items = items;
            items.registerDataSetObserver(observer);
            rebuild();
        }

        void release() {
            items.unregisterDataSetObserver(observer);
        }

        void rebuild() {
            cells.clear();
            int perRow = Math.max(1, columns);
            int count = items.getCount();
            int position = 0;
            while (position < count) {
                long headerId = items.getHeaderId(position);
                cells.add(new int[]{HEADER, position});
                for (int i = 1; i < perRow; i++) {
                    cells.add(new int[]{HEADER_FILLER, position});
                }
                int inSection = 0;
                while (position < count && items.getHeaderId(position) == headerId) {
                    cells.add(new int[]{ITEM, position});
                    position++;
                    inSection++;
                }
                for (; inSection % perRow != 0; inSection++) {
                    cells.add(new int[]{ITEM_FILLER, position - 1});
                }
            }
        }

        /**
         * The adapter position shown in this cell, -1 for headers and fillers.
         */
        int itemAt(int cell) {
            if (cell < 0 || cell >= cells.size() || cells.get(cell)[0] != ITEM) {
                return -1;
            }
            return cells.get(cell)[1];
        }

        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public Object getItem(int cell) {
            int item = itemAt(cell);
            return item < 0 ? null : items.getItem(item);
        }

        @Override
        public long getItemId(int cell) {
            int item = itemAt(cell);
            return item < 0 ? -1 : items.getItemId(item);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int cell) {
            int item = itemAt(cell);
            return item >= 0 && items.isEnabled(item);
        }

        @Override
        public int getViewTypeCount() {
            return items.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int cell) {
            int[] c = cells.get(cell);
            if (c[0] == HEADER || c[0] == HEADER_FILLER) {
                return items.getViewTypeCount();
            }
            return items.getItemViewType(c[1]);
        }

        @Override
        public View getView(int cell, View convertView, ViewGroup parent) {
            int[] c = cells.get(cell);
            if (c[0] == HEADER || c[0] == HEADER_FILLER) {
                HeaderCell headerCell = convertView instanceof HeaderCell
                        ? (HeaderCell) convertView : new HeaderCell(getContext());
                headerCell.bind(items, c[1]);
                headerCell.setVisibility(c[0] == HEADER ? VISIBLE : INVISIBLE);
                return headerCell;
            }
            View view = items.getView(c[1], convertView, parent);
            view.setVisibility(c[0] == ITEM ? VISIBLE : INVISIBLE);
            return view;
        }
    }

    /**
     * A cell as wide as a column that lays its header out as wide as the grid.
     */
    private class HeaderCell extends FrameLayout {
        private View header;

        HeaderCell(Context context) {
            super(context);
            setClipChildren(false);
        }

        void bind(HeadersAdapter items, int position) {
            View view = items.getHeaderView(position, header, this);
            if (view != header) {
                removeAllViews();
                addView(view);
                header = view;
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int perRow = Math.max(1, columns);
            int rowWidth = getColumnWidth() * perRow + getHorizontalSpacing() * (perRow - 1);
            header.measure(MeasureSpec.makeMeasureSpec(rowWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
    }
}
