package androidx.databinding;

/** The mapper DataBindingUtil loads (normally generated): the app's own mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dravevel.resource.resource.investigation.DataBinderMapperImpl());
    }
}
