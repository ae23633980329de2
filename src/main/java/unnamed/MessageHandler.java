/*
 * Receives navigation lifecycle events for NavigationId values, from registration through
 * navigation to finishing, plus updates to a string-keyed parameter map. Every argument is
 * non-null.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * The interface of a message handler.
 */
public interface MessageHandler {

  void onRegister(@NonNull NavigationId navigationId);

  void onUnregister(@NonNull NavigationId navigationId);

  void onNavigate(@NonNull NavigationSource navigationFrom, @NonNull NavigationId navigationTo);

  void onFinish(@NonNull NavigationId navigationId);

  void onUpdateParameters(@NonNull Map<String, Object> parameters);
}
