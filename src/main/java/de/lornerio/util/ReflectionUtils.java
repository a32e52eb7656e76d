/*
 * Creates an object by calling the first public constructor whose every parameter can be filled
 * from the values given. The values come either as a map from exact parameter type to instance, or
 * as an array matched first by exact class and then by assignability. Constructors are tried in
 * the order getConstructors returns them, and the reflection API does not fix that order, so when
 * several constructors fit, which one runs is not fixed. If none fits, InstantiationException is
 * thrown, and an exception from the constructor itself comes through as InvocationTargetException.
 */
package de.lornerio.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.Map;

public class ReflectionUtils
{
    public static Object makeInstance( final Class<?> targetClass, final Map<Class<?>,Object> type2Instance )
    throws InstantiationException, InvocationTargetException
    {
        Object  retVal = null;
        
        Constructor<?>[]    constr = targetClass.getConstructors();
        for( int iConstr = 0; iConstr < constr.length; iConstr++ )
        {
            // getConstructors returns only public constructors, so this check always passes.
            if( Modifier.isPublic( constr[iConstr].getModifiers() ) )
            {
                Class<?>[]   paramTypes  = constr[iConstr].getParameterTypes();
                Object[]    paramValues = new Object[paramTypes.length];
                // Map keys are compared by exact Class equality, so a map keyed by String.class
                // does not supply a CharSequence parameter. One missing type sets paramValues to
                // null, which ends the loop and skips this constructor.
                for( int iParam = 0; paramValues != null && iParam < paramTypes.length; iParam++ )
                    if( type2Instance.containsKey( paramTypes[iParam] ) )
                        paramValues[iParam] = type2Instance.get( paramTypes[iParam] );
                    else
                        paramValues = null;
                
                // A no-argument constructor always qualifies, because its empty array is never set
                // to null.
                if( paramValues != null )
                    try
                    {
                        retVal = constr[iConstr].newInstance( paramValues );
                        break;
                    }
                    catch (IllegalAccessException e) { throw new InstantiationException(e.toString()); }
            
            }
        }
        if( retVal == null )
            throw new InstantiationException( "No suitable constructor found" );
        
        return retVal;
    }
    
    public static Object makeInstance( final Class<?> targetClass, final Object[] parameterValues  )
    throws InstantiationException, InvocationTargetException {
        Object  retVal          = null;
            
        Constructor<?>[]    constr = targetClass.getConstructors();
        for( int iConstr = 0; iConstr < constr.length; iConstr++ ){
        	if( Modifier.isPublic( constr[iConstr].getModifiers() ) ){
        		Class<?>[]   paramTypes  = constr[iConstr].getParameterTypes();
        		Object[]    paramValues = new Object[paramTypes.length];
                
        		// For each parameter, a value whose runtime class equals the type exactly is
        		// preferred, and otherwise any assignable value is used. Values can be reused, so
        		// for (Object, String) with {"a"} both slots get "a". A primitive parameter type
        		// never matches, and a null element throws NullPointerException from getClass.
        		for( int iParam = 0; paramValues != null && iParam < paramTypes.length; iParam++ ){
        			
        			// first try: direct class comparison
        			for( int iPParam = 0; paramValues[iParam] == null && iPParam < parameterValues.length; iPParam++ )
        				if( paramTypes[iParam] == parameterValues[iPParam].getClass() )
        					paramValues[iParam] = parameterValues[iPParam];
        			
        			// second try: isAssignableFrom()
        			for( int iPParam = 0; paramValues[iParam] == null && iPParam < parameterValues.length; iPParam++ )
        				if( paramTypes[iParam].isAssignableFrom( parameterValues[iPParam].getClass() ) )
        					paramValues[iParam] = parameterValues[iPParam];
        			
        			// If no value fits this parameter, the constructor is rejected and the next
        			// one is tried.
        			if( paramValues[iParam] == null ) {
        				paramValues = null;
        				break;
        			}
        		}
        		if( paramValues != null ){
        			try{
        				retVal = constr[iConstr].newInstance( paramValues );
        				break;
        			}catch (IllegalAccessException e) {
        				throw new InstantiationException(e.toString());
        			}
        		}
        	}
        }
        if( retVal == null ) throw new InstantiationException( "No suitable constructor found" );
        return retVal;
    }
}
