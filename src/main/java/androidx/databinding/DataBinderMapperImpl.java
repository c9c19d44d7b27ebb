package androidx.databinding;

/**
 * The app's mapper that a data binding build generates; DataBindingUtil creates it when it loads.
 * The app module's mapper is named by its package and loaded when a layout is first looked up,
 * so this class builds while that mapper's bindings are still being brought in.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.evralia.sdk");
    addMapper("com.ray.customkey");
  }
}
