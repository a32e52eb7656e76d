package de.lornerio.xml;

import java.io.InputStream;

/**
 * this interface provides methods like the XmlHandlerFactory, which will be
 * used to read XML. The main difference to XmlHandlerFactory is, that this
 * interface may be implemented by other classes than just XmlHandlerFactory
 * classes.
 */
public interface IXmlHandlerResolver
{
  /**
   * return the ElementHandler class for this XML file/tag
   * @param sXmlConfigurationName the configuration name for this XML tag
   * @throws ClassNotFoundException if there is no such config
   */
  @SuppressWarnings( "rawtypes" )
  public Class<? extends ElementHandler> findHandlerClass( String sXmlConfigurationName )
      throws ClassNotFoundException;


  /**
   * get element class. This in analogy to {@linkplain #findHandlerClass(String)}.
   *
   * @param sXmlConfigurationName
   * @throws ClassNotFoundException
   */
  public Class<? extends Element> findElementClass( String sXmlConfigurationName )
      throws ClassNotFoundException;


  /**
   * Open InputStream to read the enclosed configuration. In cases like JAR files
   * the XML files are enclosed and cannot be opened with a FileInputStream;
   * therefore the resources have to be loaded through the ClassLoader.
   *
   * @param sURI the name of the resource with its path, e.g. "config/myConfig.xml"
   * @return the inputstream of the specified resource
   */
  public InputStream getResourceAsStream( String sURI );


}
