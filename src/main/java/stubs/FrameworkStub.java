/*
 * Constructing this class always throws IllegalAccessError, naming the jars meant to supply it.
 */
package stubs;

public class FrameworkStub
{
  public FrameworkStub()
  {
    throw new IllegalAccessError("This class should be replaced with framework.jar or core.jar");
  }
}
