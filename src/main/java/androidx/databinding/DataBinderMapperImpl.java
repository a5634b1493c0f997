package androidx.databinding;

/**
 * What the data binding plugin generates into the app: DataBindingUtil's static initializer creates
 * it, and it hands on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.norleto.namastehindi.DataBinderMapperImpl());
    }
}
