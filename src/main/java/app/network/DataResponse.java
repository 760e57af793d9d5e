/*
 * Either-or result of a data request. The two-argument constructor keeps only the data, so it must
 * be given non-null data.
 */
package app.network;

import com.prinorix.entity.CODESObject;
import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;

public class DataResponse<T extends CODESObject>
    extends ResponseResult<DataContent<T>> {
  public DataResponse(DataContent<T> data, DataRequestException error) {
    super(data, null);
  }

  public DataResponse(DataRequestException error) {
    super(null, error);
  }
}
