package androidx.databinding;

/**
 * The mapper that the data-binding runtime loads by name (the Android build generates it); it
 * hands on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.talsavel.screenshot.capture.DataBinderMapperImpl());
    }
}
