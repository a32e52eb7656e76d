/*
 * Lists the three AS4 service kinds; getName returns a separate label, such as "REQUEST_SWITCH"
 * for REQUEST.
 */
package de.lornerio.ecount.common.as4;

public enum AS4ServiceTyp {

   USERMESSAGE("USERMESSAGE"),
    REQUEST("REQUEST_SWITCH"),
    CONFIRM("CONFIRM_SWITCH");

    private final String name;

    AS4ServiceTyp(String name) {
        this.name = name;
    }

    public String getName() {
      return name;
   }

}
