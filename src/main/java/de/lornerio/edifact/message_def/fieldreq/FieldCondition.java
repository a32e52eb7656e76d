/*
 * Tests one field of the message header or of the current record against one value or a list of
 * values, optionally only for a set of message versions, and can write itself back out as XML.
 * Both public constructors read the field, op, value and versions attributes and pass them to one
 * private constructor, which resolves the field through the field store. evaluate checks the
 * version set first, then reads the field from the header or record element and compares it using
 * one of four operators. Null and empty strings count as equal throughout. encodeXML writes either
 * a reference by name or a full field condition, folding an outer negation into the operator.
 */
package de.lornerio.edifact.message_def.fieldreq;

import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldStore;
import de.lornerio.edifact.message_def.xml.ConditionRefElem;
import de.lornerio.edifact.message_def.xml.Field_Condition;
import de.lornerio.edifact.message_def.xml.I_ConditionContainer;
import de.lornerio.edifact.message_def.xml.NamedConditionElem;
import de.lornerio.util.FixedStringTokenizer;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.util.Iterator;
import java.util.Set;

/**
 * A condition for a given field.
 *
 */
public class FieldCondition implements Condition {
  /**
   * Resolved once from the field store; evaluation reads it through isList, getAtt or getListAtt,
   * and encodeXML writes its id name.
   */
  private final I_EDIFACT_FieldSpec field;
  private final OP op;
  private final String[] values;
  /**
   * True when the field name starts with "header", so evaluation reads the message element;
   * otherwise it reads the record element.
   */
  private boolean isHeader;
  /**
   * Null means the condition applies to every version.
   */
  private final Set<EDIFACT_MessageVersion> versions;
  /**
   * Raw attribute text, kept so that encodeXML can write the versions back exactly as they were
   * read.
   */
  private final String versionsAtt;
  /**
   * When set, encodeXML writes only a reference to this name instead of the full condition.
   */
  private final String name;

  private static enum OP {
    EQ,
    NOT,
    NOT_IN,
    IN
  }
  
    public FieldCondition(final I_EDIFACT_FieldStore utmCnst, final Field_Condition xmlElem, final String name) throws XMLException {
      this(utmCnst, xmlElem.getAtt_field(), xmlElem.getAtt_op(), xmlElem.getValue(),
          xmlElem.getAtt_versions(), name);
    }

    public FieldCondition(final I_EDIFACT_FieldStore utmCnst, final NamedConditionElem xmlElem, final String name) throws XMLException {
      this(utmCnst, xmlElem.getAtt_field(), xmlElem.getAtt_op(), xmlElem.getValue(),
          xmlElem.getAtt_versions(), name);
    }

    /**
     * The prefix check runs before the field lookup, so a name not starting with "header", "field"
     * or "body" is rejected even if the store knows it.
     */
    private FieldCondition(final I_EDIFACT_FieldStore fieldStore, final String fieldName, final String op,
        final String value, final String sVersions, final String name) throws XMLException {
      this.name = name;
      if (fieldName == null || fieldName.length() <= 0)
          throw new XMLException("Missing field attribute");
      if (fieldName.startsWith("header"))
        this.isHeader = true;
      else if (fieldName.startsWith("field") || fieldName.startsWith("body"))
        this.isHeader = false;
      else
        throw new XMLException("Unknown field name: " + fieldName);
      this.field = fieldStore.getField(fieldName);
      // A missing or empty op means EQ; any other text must match an operator name exactly, case
      // included.
      if (op == null || op.length() <= 0)
        this.op = OP.EQ;
      else if (op.equals("NOT"))
        this.op = OP.NOT;
      else if (op.equals("NOT_IN"))
        this.op = OP.NOT_IN;
      else if (op.equals("IN"))
        this.op = OP.IN;
      else
        throw new XMLException("Invalid operation " + op);
      // Only IN and NOT_IN split the value into candidates, using ", " as the tokenizer delimiter;
      // EQ and NOT keep the whole value, possibly null, as their single entry.
      switch (this.op) {
      case IN:
      case NOT_IN:
        this.values = new FixedStringTokenizer(value, ", ").toStringArray();
        break;
      default:
        this.values = new String[] { value };
        break;
      }
      // An empty versions attribute is treated like a missing one.
      this.versions =
          sVersions != null && sVersions.length() > 0 ? FieldReqRule.extractVersionsSet(fieldStore, sVersions) : null;
      this.versionsAtt = sVersions;
    }

    /* (non-Javadoc)
     * @see de.lornerio.edifact.message_def.fieldreq.Condition#reset()
     */
    @Override
    public void reset() {
    }

    /*
     * (non-Javadoc)
     * @see
     * de.lornerio.edifact.message_def.fieldreq.Condition#evaluate(de.lornerio
     * .xml.Element, de.lornerio.xml.Element,
     * de.lornerio.edifact.message_def.EDIFACT_MessageVersion)
     */
    @Override
    public boolean evaluate(final Element msgElem, Element recElem, final EDIFACT_MessageVersion version)
        throws XMLException {
      // A version outside the set gives false rather than an exception.
      if (versions != null && !versions.contains(version))
        return false;
      return eval(msgElem, recElem);
    }

    private boolean eval(final Element msgElem, final Element recElem) throws XMLException {
      Element targetElement = this.isHeader ? msgElem : recElem;
      // Signals that the condition cannot be decided yet; FieldReqRule.getFields skips such a
      // field silently instead of failing.
      if (targetElement == null)
        throw new UnresolvableConditionException();
      // Each occurrence of a list field is compared, so IN holds as soon as any occurrence equals
      // any candidate.
      if (field.isList()) { // is a list so multi occurrences are possible at
                            // same time
        Iterator<String> it = field.getListAtt(targetElement);
        switch (op) {
        case IN:
          while (it.hasNext()) {
            String fieldValue = it.next();
            for (int i = 0; i < values.length; i++)
              if (eq(fieldValue, values[i]))
                return true;
          }
          return false;
        // NOT_IN holds only if no occurrence matches any candidate; with no occurrences it is
        // true.
        case NOT_IN:
          while (it.hasNext()) {
            String fieldValue = it.next();
            for (int i = 0; i < values.length; i++) {
              if (eq(fieldValue, values[i]))
                return false;
            }
          }
          return true;
        case EQ:
          while (it.hasNext())
            if (eq(it.next(), values[0]))
              return true;
          // Reached when no occurrence matched; the result is true exactly when the expected value
          // is null or empty, e.g. EQ with an empty value holds for an absent field.
          return eq(values[0], null); // if it can be null
        case NOT:
          // With occurrences present, NOT fails if any of them equals the value.
          if (it.hasNext()) {
            while (it.hasNext())
              if (eq(it.next(), values[0]))
                return false;
            return true;
          } else { // the field is not present, so we can use it as same as :
                   // field EQ null
            return !eq(values[0], null);
          }
        }
        throw new XMLException("Invalid operation: " + op);
      }
      // A non-list field has a single value, which may be null.
      String fieldValue = field.getAtt(targetElement);
      switch (op) {
      case IN:
        for (int i = 0; i < values.length; i++)
          if (eq(fieldValue, values[i]))
            return true;
        return false;
      case NOT_IN:
        for (int i = 0; i < values.length; i++) {
          if (eq(fieldValue, values[i]))
            return false;
        }
        return true;
      case EQ:
        return eq(fieldValue, values[0]);
      case NOT:
        return !eq(fieldValue, values[0]);
      }
      throw new XMLException("Invalid operation: " + op);
    }

    /**
     * Null and empty count as the same value, e.g. eq(null, "") is true, eq("A", null) is false
     * and eq("A", "A") is true.
     */
    private boolean eq(final String s1, final String s2) {
      if (s1 == null || s1.length() <= 0) {
        return s2 == null || s2.length() <= 0;
      } else {
        if (s2 == null || s2.length() <= 0) {
          return false;
        } else {
          return s1.equals(s2);
        }
      }
    }

    /*
     * (non-Javadoc)
     * @see
     * de.lornerio.edifact.message_def.fieldreq.Condition#getVersions()
     */
    @Override
    public EDIFACT_MessageVersion[] getVersions() {
      // Builds a new array in the set's sorted order; null tells FieldReqRule.setCondition to use
      // the rule's own versions.
      return versions != null ? versions.toArray(new EDIFACT_MessageVersion[versions.size()]) : null;
    }

    /*
     * (non-Javadoc)
     * @see
     * de.lornerio.edifact.message_def.fieldreq.Condition#
     * fitsVersion(de.lornerio.edifact.message_def.EDIFACT_MessageVersion)
     */
    @Override
    public boolean fitsVersion(final EDIFACT_MessageVersion version) {
      return versions == null || versions.contains(version);
    }

    /*
     * (non-Javadoc)
     * @see
     * de.lornerio.edifact.message_def.fieldreq.Condition#encodeXML(
     * de.lornerio.edifact.message_def.xml.I_ConditionContainer, boolean)
     */
    @Override
    public void encodeXML(final I_ConditionContainer elem, final boolean negate) throws XMLException {
      // A named condition is written as a reference, with a negation expressed as op NOT on that
      // reference.
      if (name != null) {
        final ConditionRefElem refElem = elem.addElem_ConditionRef();
        refElem.setAtt_name(name);
        if (negate) {
          refElem.setAtt_op("NOT");
        }
        // All attributes are set before attributesComplete; the full condition below likewise sets
        // its value only after that call and before elementComplete.
        refElem.attributesComplete();
        refElem.elementComplete();
      } else {
        final Field_Condition fcElem = elem.addElem_Field_Condition();
        fcElem.setAtt_field(field.getIdName());
        // Negation swaps EQ with NOT and IN with NOT_IN, e.g. an IN condition wrapped in a
        // negation is written as NOT_IN.
        final OP outOp = !negate ? op
            : op == OP.EQ ? OP.NOT : op == OP.NOT ? OP.EQ : op == OP.IN ? OP.NOT_IN : OP.IN;
        // EQ is left out because a missing op is read back as EQ.
        if (outOp != OP.EQ) {
          fcElem.setAtt_op(outOp.name());
        }
        if (versions != null) {
          fcElem.setAtt_versions(versionsAtt);
        }
        fcElem.attributesComplete();
        // Candidates are joined with a bare comma, and a null entry adds nothing, e.g. ["A","B"]
        // gives "A,B" and a single null value gives "".
        final StringBuilder sb = new StringBuilder();
        for (final String v : values) {
          if (sb.length() > 0) {
            sb.append(',');
          }
          if (v != null) {
            sb.append(v);
          }
        }
        fcElem.setValue(sb.toString());
        fcElem.elementComplete();
      }
    }

    /* (non-Javadoc)
     * @see de.lornerio.edifact.message_def.fieldreq.Condition#getName()
     */
    @Override
    public String getName() {
    	return name;
    }
}
