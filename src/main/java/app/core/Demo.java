/*
 * Reads the whole input stream into a string when constructed, adding a newline after each line,
 * and hands that text back later as a byte stream. The name and data are stored as given for the
 * getters.
 */
package app.core;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/** holds the text of a demo read from a stream */
public class Demo
{
  private String content = "";
  private String name;
  private Object data;
  
  public InputStream getInputStream() {
    // Each call builds a new stream that starts at the beginning of the text, encoded with the
    // platform default charset.
    return new ByteArrayInputStream(this.content.getBytes());
  }
  
  public String getName() {
    return name;
  }
  
  public Object getData() {
    return data;
  }
  
  public Demo(final InputStream is, String name, Object data) {
    this.name = name;
    this.data = data;
    
    try {
      BufferedReader br = new BufferedReader(new InputStreamReader(is));
      while (br.ready()) {
        this.content += br.readLine()+"\n";
      }
    }
    catch (IOException e) {
      // The IOException is wrapped as an unchecked exception, so callers of the constructor need
      // no throws clause.
      throw new RuntimeException("Could not read demo: "+e);
    }
  }
}
