package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;

/**
 * Interface for custom table actions that can be implemented to control table behavior or appearance in response to state changes or events.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface TableController {
  
  /**
   * Will be called whenever new table instance is created.
   *
   * @param table notifier
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void init(Table table);
  
  /**
   * Will be called when the table instance is disposed.
   *
   * @param table notifier
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  void dispose(Table table);
}
