/*
 * Command-line entry point that builds a context from the arguments and prints the license
 * manager's licenses to standard output, reporting any failure as a stack trace.
 */
package de.lornerio.ecount;

import de.lornerio.ecount.config.DefaultEcountContext;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.EcountContextControl;
import de.lornerio.ecount.config.EcountContextCreatorHandle;

public class ListLicenses{

  public static void main(String[] args) {
    EcountContextCreatorHandle ecch = new EcountContextCreatorHandle();
    try{
      EcountContext ctx = new DefaultEcountContext(ecch, "ListLicenses", args);
      ctx.getLicenseManager().printLicenses(System.out);
    }catch(Throwable t){
      t.printStackTrace();
    }finally{
      // The control is asked for after the attempt: if the handle yields one, the context is
      // closed; if not, the process exits with status -1.
      EcountContextControl cc = ecch.getEcountContextControl();
      if(cc != null)
        cc.close();
      else
        System.exit(-1);
    }
  }

}
