// Stand-in for the app-wide androidx.databinding.DataBinderMapperImpl that the data-binding compiler
// would generate: it merges the app's own mapper (ro.dortevex.romedic.DataBinderMapperImpl).
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new ro.dortevex.romedic.DataBinderMapperImpl());
    }
}
