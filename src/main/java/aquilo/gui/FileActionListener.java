/*
 * Callbacks for creating, opening and saving files, and for reporting a changed file name.
 */
package aquilo.gui;

import java.io.File;

public interface FileActionListener {
  public      void fileNew();
  public      void fileOpen(File file) throws Exception;
  public      void fileSave(File file) throws Exception;
  public      void fileNameChanged(File file);
}
