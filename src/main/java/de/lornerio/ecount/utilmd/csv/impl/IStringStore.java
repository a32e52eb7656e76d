/*
 * Holds shared string constants whose values equal their names. Interface fields are implicitly
 * public static final, so implementing classes use them unqualified.
 */
package de.lornerio.ecount.utilmd.csv.impl;

public interface IStringStore {

  String Z01 = "Z01";
  String Z15 = "Z15";

  String Z18 = "Z18";
  String Z22 = "Z22";

  String Z24 = "Z24";
  String Z26 = "Z26";
  String Z29 = "Z29";
  String Z31 = "Z31";

  String Z08 = "Z08";

  String Z21 = "Z21";

  String Z33 = "Z33";
  String Z34 = "Z34";
  String Z35 = "Z35";


  String Z02 = "Z02";

  String Z16 = "Z16";

  String Z17 = "Z17";

  String Z19 = "Z19";

  String Z20 = "Z20";

  String Z23 = "Z23";

  String Z25 = "Z25";

  String Z27 = "Z27";

  String Z30 = "Z30";

  String Z32 = "Z32";

}
