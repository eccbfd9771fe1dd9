/*
 * Turns layout resource ids into generated binding objects for this app's twelve bound layouts,
 * and maps layout tag strings and binding-variable ids back to layout ids and names. getDataBinder
 * works in two steps. First, INTERNAL_LAYOUT_ID_LOOKUP turns the resource id into a local code
 * from 1 to 12. Then the root view's tag is checked against the expected string before the
 * matching BindingImpl is built. getLayoutId runs the same mapping backwards through
 * InnerLayoutIdLookup, and collectDependencies adds the base-adapters mapper.
 */
package com.talsavel.screenshot.capture;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talsavel.screenshot.capture.databinding.ActivityEditImageBindingImpl;
import com.talsavel.screenshot.capture.databinding.ActivityFullImageBindingImpl;
import com.talsavel.screenshot.capture.databinding.ActivityImageBindingImpl;
import com.talsavel.screenshot.capture.databinding.ActivityMainBindingImpl;
import com.talsavel.screenshot.capture.databinding.ActivityNewProVersionBindingImpl;
import com.talsavel.screenshot.capture.databinding.DialogDeleteBindingImpl;
import com.talsavel.screenshot.capture.databinding.DialogFormatBindingImpl;
import com.talsavel.screenshot.capture.databinding.DialogPrefixBindingImpl;
import com.talsavel.screenshot.capture.databinding.DialogQualityBindingImpl;
import com.talsavel.screenshot.capture.databinding.ItemTextBindingImpl;
import com.talsavel.screenshot.capture.databinding.RowEditingToolsBindingImpl;
import com.talsavel.screenshot.capture.databinding.RowFilterViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes 1 to 12 name the layouts, and the switch in getDataBinder uses the same numbers
     * as literals, so these constants, the lookup entries and the case labels must stay in
     * agreement.
     */
    private static final int LAYOUT_ACTIVITYEDITIMAGE = 1;
    private static final int LAYOUT_ACTIVITYFULLIMAGE = 2;
    private static final int LAYOUT_ACTIVITYIMAGE = 3;
    private static final int LAYOUT_ACTIVITYMAIN = 4;
    private static final int LAYOUT_ACTIVITYNEWPROVERSION = 5;
    private static final int LAYOUT_DIALOGDELETE = 6;
    private static final int LAYOUT_DIALOGFORMAT = 7;
    private static final int LAYOUT_DIALOGPREFIX = 8;
    private static final int LAYOUT_DIALOGQUALITY = 9;
    private static final int LAYOUT_ITEMTEXT = 10;
    private static final int LAYOUT_ROWEDITINGTOOLS = 11;
    private static final int LAYOUT_ROWFILTERVIEW = 12;
    /**
     * Capacity 12 matches the twelve entries added below.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

    static {
        // Keys are generated resource ids and values are local codes. A layout missing here makes
        // both getDataBinder overloads return null for it.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_image, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_full_image, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_pro_version, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_format, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_prefix, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_quality, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_text, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_editing_tools, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_filter_view, 12);
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get yields 0 for an absent key, so any layout id not listed above gives 0
        // and returns null here.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // A known layout must have a tag. A null tag skips the switch and reaches the
        // RuntimeException at the end.
        Object tag = view.getTag();
        if (tag != null) {
            // Example: R.layout.dialog_delete gives code 6, so the tag must equal
            // "layout/dialog_delete_0". Any other tag throws IllegalArgumentException, and the
            // message quotes the tag received.
            switch (localizedLayoutId) {
                case 1:
                    if ("layout/activity_edit_image_0".equals(tag)) {
                        return new ActivityEditImageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_edit_image is invalid. Received: " + tag);
                case 2:
                    if ("layout/activity_full_image_0".equals(tag)) {
                        return new ActivityFullImageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_full_image is invalid. Received: " + tag);
                case 3:
                    if ("layout/activity_image_0".equals(tag)) {
                        return new ActivityImageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_image is invalid. Received: " + tag);
                case 4:
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                case 5:
                    if ("layout/activity_new_pro_version_0".equals(tag)) {
                        return new ActivityNewProVersionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_new_pro_version is invalid. Received: " + tag);
                case 6:
                    if ("layout/dialog_delete_0".equals(tag)) {
                        return new DialogDeleteBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_delete is invalid. Received: " + tag);
                case 7:
                    if ("layout/dialog_format_0".equals(tag)) {
                        return new DialogFormatBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_format is invalid. Received: " + tag);
                case 8:
                    if ("layout/dialog_prefix_0".equals(tag)) {
                        return new DialogPrefixBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_prefix is invalid. Received: " + tag);
                case 9:
                    if ("layout/dialog_quality_0".equals(tag)) {
                        return new DialogQualityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_quality is invalid. Received: " + tag);
                case 10:
                    if ("layout/item_text_0".equals(tag)) {
                        return new ItemTextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_text is invalid. Received: " + tag);
                case 11:
                    if ("layout/row_editing_tools_0".equals(tag)) {
                        return new RowEditingToolsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_editing_tools is invalid. Received: " + tag);
                case 12:
                    if ("layout/row_filter_view_0".equals(tag)) {
                        return new RowFilterViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_filter_view is invalid. Received: " + tag);
                // Reached only if a code added to the lookup has no case here.
                default:
                    return null;
            }
        }
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Multi-view variant. It never builds a binding, so it returns null or throws.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Short-circuit order matters: the null and length checks come before views[0] is read, so
        // an empty array cannot index out of bounds. It returns null for a missing array, an
        // unknown layout, or a tagged first view, and throws only when a known layout's first view
        // has no tag.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // The assignment inside the condition runs only for a non-null tag. An unknown or null tag
        // gives 0. Example: "layout/item_text_0" returns R.layout.item_text.
        if (tag == null || (tmpVal = InnerLayoutIdLookup.sKeys.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id without an entry. Only 0 maps to "_all".
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // Builds a new one-element list on each call, holding a fresh base-adapters mapper for the
        // data binding framework to consult alongside this one.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Static holder: its map is filled the first time sKeys is read, which happens on the first
     * getLayoutId call with a non-null tag.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(12);

        private InnerLayoutIdLookup() {
        }

        static {
            // Each key must match, character for character, the tag string that getDataBinder
            // checks for the same layout. Otherwise the two lookups disagree.
            sKeys.put("layout/activity_edit_image_0", Integer.valueOf(R.layout.activity_edit_image));
            sKeys.put("layout/activity_full_image_0", Integer.valueOf(R.layout.activity_full_image));
            sKeys.put("layout/activity_image_0", Integer.valueOf(R.layout.activity_image));
            sKeys.put("layout/activity_main_0", Integer.valueOf(R.layout.activity_main));
            sKeys.put("layout/activity_new_pro_version_0", Integer.valueOf(R.layout.activity_new_pro_version));
            sKeys.put("layout/dialog_delete_0", Integer.valueOf(R.layout.dialog_delete));
            sKeys.put("layout/dialog_format_0", Integer.valueOf(R.layout.dialog_format));
            sKeys.put("layout/dialog_prefix_0", Integer.valueOf(R.layout.dialog_prefix));
            sKeys.put("layout/dialog_quality_0", Integer.valueOf(R.layout.dialog_quality));
            sKeys.put("layout/item_text_0", Integer.valueOf(R.layout.item_text));
            sKeys.put("layout/row_editing_tools_0", Integer.valueOf(R.layout.row_editing_tools));
            sKeys.put("layout/row_filter_view_0", Integer.valueOf(R.layout.row_filter_view));
        }
    }

    private static class InnerBrLookup {
        /**
         * Capacity 1 fits the single entry, which pairs id 0 with the name of BR._all.
         */
        static final SparseArray<String> sKeys = new SparseArray<>(1);

        private InnerBrLookup() {
        }

        static {
            sKeys.put(0, "_all");
        }
    }
}
