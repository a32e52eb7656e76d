#!/usr/bin/env python3
"""Generates the ECOUNT element classes of de.lornerio.ecount.xml and the resource ecount.dtd.

Usage (from the project root):  python3 tools/ecount_xml_gen.py [project_root [model_file]]
The model (tools/ecount_xml_model.txt by default) has one element a line:
  NAME [implements I1,I2] : atts=A,B:NUMBER,C:INT ; kids=X,Y ; content=NUMBER|NUMBER_LONG|EMPTY
Attributes are TEXT unless typed; ids follow the order given. An element with kids is ELEM_ONLY,
one without holds text (TEXT_ONLY), or a number when content=NUMBER. A name may appear on several
lines; the lines are merged. The output is written into src/main/java and src/main/resources.
"""
import os, re, sys
from collections import OrderedDict

ROOT = sys.argv[1] if len(sys.argv) > 1 else os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
MODEL = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)), 'ecount_xml_model.txt')
PKG = 'de.lornerio.ecount.xml'
SRC = os.path.join(ROOT, 'src/main/java/de/lornerio/ecount/xml')
RES = os.path.join(ROOT, 'src/main/resources/de/lornerio/ecount/xml')


class Elem:
    def __init__(self, name):
        self.name = name
        self.impl = []
        self.atts = OrderedDict()   # name -> TEXT|NUMBER|INT
        self.kids = []
        self.content = None


def load_model(path):
    elems = OrderedDict()
    for raw in open(path, encoding='utf-8'):
        line = raw.strip()
        if not line or line.startswith('#'):
            continue
        head, _, rest = line.partition(':')
        hp = head.split()
        e = elems.setdefault(hp[0], Elem(hp[0]))
        if len(hp) > 2 and hp[1] == 'implements':
            for i in ''.join(hp[2:]).split(','):
                if i and i not in e.impl:
                    e.impl.append(i)
        for part in rest.split(';'):
            k, _, v = part.strip().partition('=')
            vals = [x.strip() for x in v.split(',') if x.strip()]
            if k == 'atts':
                for a in vals:
                    n, _, t = a.partition(':')
                    t = t or 'TEXT'
                    if n not in e.atts or e.atts[n] == 'TEXT':
                        e.atts[n] = t
            elif k == 'kids':
                for c in vals:
                    if c not in e.kids:
                        e.kids.append(c)
            elif k == 'content' and vals:
                e.content = vals[0]
    return elems


FMT = {'TEXT': 'IDataFormatter.TEXT_FORMATTER', 'NUMBER': 'IDataFormatter.NUMBER_FORMATTER',
       'INT': 'IDataFormatter.INT_FORMATTER'}


def gen_class(e):
    n = e.name
    numeric = e.content in ('NUMBER', 'NUMBER_LONG')
    if e.kids:
        ctype, cfmt = 'ELEM_ONLY', 'null'
    elif e.content == 'EMPTY':
        ctype, cfmt = 'EMPTY', 'null'
    elif numeric:
        ctype, cfmt = 'VALUE_ONLY', 'IDataFormatter.NUMBER_FORMATTER'
    else:
        ctype, cfmt = 'TEXT_ONLY', 'IDataFormatter.TEXT_FORMATTER'
    typed = any(t != 'TEXT' for t in e.atts.values())
    imports = ['de.lornerio.xml.AttributeDefinition', 'de.lornerio.xml.AttributeDefinition2',
               'de.lornerio.xml.Element', 'de.lornerio.xml.ElementDefinition2',
               'de.lornerio.xml.ElementFormatException', 'de.lornerio.xml.ElementHandler',
               'de.lornerio.xml.XMLException', 'de.lornerio.xml.dataconverter.IDataFormatter']
    if typed or numeric:
        imports += ['de.lornerio.xml.dataconverter.INumericDataFormatter', 'java.math.BigDecimal']
    if typed:
        imports.append('de.lornerio.xml.XMLRuntimeException')
    if numeric or 'INT' in e.atts.values():
        imports.append('de.lornerio.xml.dtype.NullValueException')
    imports = sorted(set(imports), key=lambda s: (s.startswith('java.'), s))
    o = []
    w = o.append
    w('package %s;\n' % PKG)
    for i in imports:
        w('import %s;' % i)
    w('')
    desc = 'Represents the XML element %s' % n
    if e.atts:
        desc += ' with the attributes ' + ', '.join(e.atts)
    if e.kids:
        desc += (' and' if e.atts else ' with') + ' the sub elements ' + ', '.join(e.kids)
    w('/**')
    for l in wrap(desc + '.', 96):
        w(' * ' + l)
    w(' */')
    impl = ['ECOUNT_Element'] + e.impl
    w('public class %s extends Abstract_ECOUNT_Element implements %s {' % (n, ', '.join(impl)))
    w('')
    w('  private static final long serialVersionUID = 1L;')
    w('')
    w('  /** the element name */')
    w('  public static final String myName = "%s";' % n)
    w('')
    w('  private static final CONTENT_TYPE contentType = CONTENT_TYPE.%s;' % ctype)
    w('  private static final IDataFormatter contentFormatter = %s;' % cfmt)
    w('')
    if e.atts:
        w('  /** Attribute ids are indices into attDefs and attFormatters. */')
    for i, a in enumerate(e.atts):
        w('  public static final int att_%s = %d;' % (a, i))
        w('  public static final String attName_%s = "%s";' % (a, a))
    if e.atts:
        w('')
    w('  private static final IDataFormatter[] attFormatters = {')
    for a, t in e.atts.items():
        w('    %s,// %s' % (FMT[t], a))
    w('  };')
    w('')
    w('  private static final AttributeDefinition2[] attDefs = {')
    for i, a in enumerate(e.atts):
        w('    new AttributeDefinition2(attName_%s, AttributeDefinition.USE_OPTIONAL, attFormatters[%d]),' % (a, i))
    w('  };')
    w('')
    if e.kids:
        w('  /** Sub element ids are indices into elemDefs. */')
    for i, c in enumerate(e.kids):
        w('  public static final int elemId_%s = %d;' % (c, i))
    if e.kids:
        w('')
    w('  private static final ElementDefinition2[] elemDefs = {')
    for c in e.kids:
        w('    new ECOUNT_ElementDefinition("%s", 0, -1, ECOUNT_ElementType.%s),' % (c, c))
    w('  };')
    w('')
    w('  /**')
    w('   * Creates a new, empty element with no parent.')
    w('   */')
    w('  public %s() {' % n)
    w('    this((Element)null);')
    w('  }')
    w('')
    w('  /**')
    w('   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.')
    w('   */')
    w('  public %s(Element parent) {' % n)
    w('    this((ECOUNT_Element)parent, null);')
    w('  }')
    w('')
    w('  /**')
    w('   * Creates a new, empty element with the given parent and element factory.')
    w('   * The element handler of the parent, if any, is taken over.')
    w('   */')
    w('  public %s(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {' % n)
    w('    super(parent, ECOUNT_ElementType.%s, elemFactory);' % n)
    w('    if(parent != null) {')
    w('      ElementHandler h = parent.getElementHandler();')
    w('      if(h != null) {')
    w('        setElementHandler(h);')
    w('      }')
    w('    }')
    w('  }')
    w('')
    w('  public String getTypeName() { return myName; }')
    w('')
    w('  protected CONTENT_TYPE getContentType() { return contentType; }')
    w('')
    w('  protected IDataFormatter getContentFormatter() { return contentFormatter; }')
    w('')
    w('  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }')
    w('')
    w('  protected ElementDefinition2[] getElementDefs() { return elemDefs; }')
    w('')
    w('  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }')
    w('')
    if numeric:
        w('  /**')
        w('   * Returns the value as BigDecimal, or null if it is not set.')
        w('   */')
        w('  public BigDecimal getValue$BigDecimal() {')
        w('    return ((INumericDataFormatter)contentFormatter).getNumberValue(content);')
        w('  }')
        w('')
        w('  public double getValue$Double() throws NullValueException {')
        w('    return ((INumericDataFormatter)contentFormatter).getDoubleValue(content);')
        w('  }')
        w('')
        w('  public void setValue(BigDecimal value) {')
        w('    content = ((INumericDataFormatter)contentFormatter).setNumberValue(value);')
        w('  }')
        w('')
        if e.content == 'NUMBER_LONG':
            w('  public void setValue(long value) {')
            w('    content = ((INumericDataFormatter)contentFormatter).setLongValue(value);')
            w('  }')
            w('')
    if e.atts:
        w('  //--- Attributes ---')
        w('')
    for a, t in e.atts.items():
        w('  public static final int getAttId_%s() {' % a)
        w('    return att_%s;' % a)
        w('  }')
        w('')
        w('  /**')
        w('   * Returns the value of attribute %s.' % a)
        w('   */')
        w('  public String getAtt_%s() { return _getAttribute(att_%s); }' % (a, a))
        w('')
        w('  public void setAtt_%s(String value) throws ElementFormatException {' % a)
        w('    _setAttribute(att_%s, value);' % a)
        w('  }')
        w('')
        if t == 'NUMBER':
            w('  /**')
            w('   * Returns the value of attribute %s as BigDecimal, or null if it is not set.' % a)
            w('   */')
            w('  public BigDecimal getAtt_%s$BigDecimal() {' % a)
            w('    return ((INumericDataFormatter)attFormatters[att_%s]).getNumberValue(attributeValues[att_%s]);' % (a, a))
            w('  }')
            w('')
            w('  public void setAtt_%s(BigDecimal value) {' % a)
            w('    try {')
            w('      _setAttribute(att_%s, value);' % a)
            w('    } catch (ElementFormatException e) {')
            w('      throw new XMLRuntimeException(e);')
            w('    }')
            w('  }')
            w('')
        elif t == 'INT':
            w('  public int getAtt_%s$int() throws NullValueException {' % a)
            w('    return getAttrInt(att_%s);' % a)
            w('  }')
            w('')
            w('  public void setAtt_%s(int value) {' % a)
            w('    try {')
            w('      _setAttribute(att_%s, BigDecimal.valueOf(value));' % a)
            w('    } catch (ElementFormatException e) {')
            w('      throw new XMLRuntimeException(e);')
            w('    }')
            w('  }')
            w('')
    if e.kids:
        w('  //--- Sub Elements ---')
        w('')
    for c in e.kids:
        w('  public static final int getElemId_%s() {' % c)
        w('    return elemId_%s;' % c)
        w('  }')
        w('')
        w('  /**')
        w('   * Adds a new child element of type %s and returns it.' % c)
        w('   */')
        w('  public %s addElem_%s() {' % (c, c))
        w('    return (%s)_newSubElement(elemId_%s);' % (c, c))
        w('  }')
        w('')
        w('  public void addElem_%s(%s elem) {' % (c, c))
        w('    addSubElement(elemId_%s, elem);' % c)
        w('  }')
        w('')
        w('  /**')
        w('   * Returns all %s sub elements; an empty array if there is none.' % c)
        w('   */')
        w('  public %s[] getElems_%s() {' % (c, c))
        w('    Element[] generic = _getSubElementArray(elemId_%s);' % c)
        w('    %s[] ret = new %s[generic.length];' % (c, c))
        w('    System.arraycopy(generic, 0, ret, 0, ret.length);')
        w('    return ret;')
        w('  }')
        w('')
        w('  public int getCount%s() {' % c)
        w('    return getSubElementCount(elemId_%s);' % c)
        w('  }')
        w('')
        w('  public %s get%sAt(int index) {' % (c, c))
        w('    return (%s)_getSubElementAt(elemId_%s, index);' % (c, c))
        w('  }')
        w('')
        w('  /**')
        w('   * Returns the value of the unique %s sub element, or null if it does not exist.' % c)
        w('   */')
        w('  public String getValue_%s() throws XMLException {' % c)
        w('    %s subElem = (%s)_getSubElement(elemId_%s);' % (c, c, c))
        w('    return (subElem == null) ? null : subElem.getValue();')
        w('  }')
        w('')
        w('  /**')
        w('   * Returns the unique %s sub element, or null if it does not exist.' % c)
        w('   */')
        w('  public %s get%s() throws XMLException {' % (c, c))
        w('    return (%s)_getSubElement(elemId_%s);' % (c, c))
        w('  }')
        w('')
        w('  /**')
        w('   * Marks the sub element %s as pageable or not pageable (for all %s elements).' % (c, n))
        w('   */')
        w('  public static void setPageable_%s(boolean pageable) {' % c)
        w('    pagedElementIds = (pageable) ? addInt(elemId_%s, pagedElementIds)' % c)
        w('        : removeInt(elemId_%s, pagedElementIds);' % c)
        w('  }')
        w('')
    w('  //--- Event targets ---')
    w('')
    w('  private transient ECOUNT_Handler ecount_Handler = null;')
    w('  private transient ElementHandler handler = null;')
    w('')
    w('  public ElementHandler getElementHandler() {')
    w('    return (ecount_Handler != null) ? ecount_Handler : handler;')
    w('  }')
    w('')
    w('  public void setElementHandler(ElementHandler handler) {')
    w('    if(handler instanceof ECOUNT_Handler) {')
    w('      ecount_Handler = (ECOUNT_Handler)handler;')
    w('      this.handler = null;')
    w('    } else {')
    w('      ecount_Handler = null;')
    w('      this.handler = handler;')
    w('    }')
    w('  }')
    w('')
    w('  protected void _attributesComplete() throws XMLException {')
    w('    if(ecount_Handler != null) {')
    w('      ecount_Handler.handle_%s_Attributes(this);' % n)
    w('    } else if(handler != null) {')
    w('      handler.handleElementAttributes(this);')
    w('    }')
    w('  }')
    w('')
    w('  protected void _elementComplete() throws XMLException {')
    w('    if(ecount_Handler != null) {')
    w('      ecount_Handler.handle_%s(this);' % n)
    w('    } else if(handler != null) {')
    w('      handler.handleElement(this);')
    w('    }')
    w('    // event targets are no longer needed after the element is complete')
    w('    ecount_Handler = null;')
    w('    handler = null;')
    w('  }')
    w('')
    w('  private static int[] pagedElementIds = null;')
    w('')
    w('  protected int[] getPagedElementIds() { return pagedElementIds; }')
    w('}')
    return '\n'.join(o) + '\n'


def wrap(s, width):
    out, cur = [], ''
    for word in s.split():
        if cur and len(cur) + 1 + len(word) > width:
            out.append(cur)
            cur = word
        else:
            cur = (cur + ' ' + word) if cur else word
    if cur:
        out.append(cur)
    return out


def gen_dtd(elems):
    o = ['<!-- ecount.dtd: the ECOUNT XML format as the classes of de.lornerio.ecount.xml know it.',
         '     Generated from the same model as those classes: every element may hold any declared',
         '     element or text, every attribute is optional character data. -->']
    for e in elems.values():
        o.append('')
        o.append('<!ELEMENT %s ANY>' % e.name)
        if e.atts:
            o.append('<!ATTLIST %s' % e.name)
            for a in e.atts:
                o.append('  %s CDATA #IMPLIED' % a)
            o.append('>')
    return '\n'.join(o) + '\n'


def main():
    elems = load_model(MODEL)
    for e in elems.values():
        for c in e.kids:
            if c not in elems:
                raise SystemExit('unknown child %s of %s' % (c, e.name))
    os.makedirs(SRC, exist_ok=True)
    os.makedirs(RES, exist_ok=True)
    for e in elems.values():
        with open(os.path.join(SRC, e.name + '.java'), 'w', encoding='utf-8') as f:
            f.write(gen_class(e))
    with open(os.path.join(RES, 'ecount.dtd'), 'w', encoding='utf-8') as f:
        f.write(gen_dtd(elems))
    print('%d classes' % len(elems))


if __name__ == '__main__':
    main()
