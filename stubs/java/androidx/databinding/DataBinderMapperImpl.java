// Stands in for the class the data-binding compiler generates for the app (androidx.databinding.DataBinderMapperImpl):
// DataBindingUtil looks it up to find each module's mapper. The one module with data-binding layouts is com.selvoro.feed
// (layout ui_participante), whose own mapper is in the tree.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.selvoro.feed.DataBinderMapperImpl());
    }
}
