/*
 * File chooser filter that shows directories and files whose extension after the last dot is tex,
 * in any case.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

public class TexFilter extends FileFilter
{
    public boolean accept(File f)
    {
        String path = f.getPath(), ext="";
        int i = path.lastIndexOf('.');
        if (i>0 && i<path.length()-1) ext = path.substring(i+1).toLowerCase();
        return ext.equals("tex") || f.isDirectory();
    }

    public String getDescription()
    {   return "LaTeX-Datei (*.tex)"; }
}
