package com.ixnotec.escription.common.logging;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.log4j.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

/**
 * This aspect logs in the following format:<br/>
 * 
 * *Entry*: Called: void com..ChartServiceImpl.uploadContents(Request, byte[]) with: RequestHeader@f64e50ac[userGuid...
 * *Exit* : Method: void com..ChartServiceImpl.uploadContents(Request, byte[]) took 33(ms) - responded with: ...
 * 
 * 
 * In case a string argument exceeds MAXIMUM_STRING_SIZE it will be truncated
 * In case the number of elements in a collection exceeds MAXIMUM_ARGUMENTS only the first MAXIMUM_ARGUMENTS elements are printed
 */

@Aspect
public class MethodLoggingAspect  {

	// defines the number of characters we will display for a string
	private static final int MAXIMUM_STRING_SIZE = 255;
	// for object arrays and collections, at most this many elements are printed
	private static final int MAXIMUM_ARGUMENTS = 10;
	private static final String ARGUMENT_SEPARATOR = ",";
	
	// Start times of the advised calls running on each thread, the innermost call on top.
	private final ThreadLocal<Deque<Long>> methodStarts = ThreadLocal.withInitial(ArrayDeque::new);

	// Public methods of service, DAO, request, adapter and manager classes
	@Pointcut("(execution(public * com.ixnotec..*ServiceImpl.*(..))" + " || "
		+ "(execution(public * com.ixnotec..*Dao.*(..))" + " || "		
		+ "(execution(public * com.ixnotec..Request*.*(..))" + " || "		
		+ "(execution(public * com.ixnotec..*Adapter.*(..))" + " || "		
		+ "(execution(public * com.ixnotec..*AdapterImpl.*(..))" + " || "		
		+ "(execution(public * com.ixnotec..*Manager.*(..)) || execution(public * com.ixnotec..*ManagerImpl.*(..))))))))")	
	private void allMethods() {
	}

	@Before("allMethods()")
	public void before(JoinPoint thisJoinPoint) {
		
		 // Static methods have no target and are not logged.
		 if ( thisJoinPoint.getTarget() == null )
			 return;
		
		methodStarts.get().push(System.currentTimeMillis());

		// Named after the runtime class of the target, which may be a subclass of the declaring
		// type.
		Logger logger = EscriptionLogger.getApplicationLogger(thisJoinPoint.getTarget().getClass().getCanonicalName());
		logger.info(String.format("Called: %s with: %s", thisJoinPoint.getSignature(), convertArgumentsToMessage(thisJoinPoint.getArgs())));
	}

	/**
	 * For void methods the response is null and is printed as "null".
	 */
	@AfterReturning(pointcut = "allMethods()", returning = "response")
	public void afterReturning(Object response, JoinPoint thisJoinPoint) {
		
		 if ( thisJoinPoint.getTarget() == null )
			 return;

		Logger logger = EscriptionLogger.getApplicationLogger(thisJoinPoint.getTarget().getClass().getCanonicalName());
		logger.info(String.format("Method: %s took %d(ms) - responded with: %s", thisJoinPoint.getSignature(), 
								(System.currentTimeMillis() - methodStarts.get().pop()), response));
	}

	@AfterThrowing(pointcut = "allMethods()", throwing = "e")
	public void afterThrowing(Throwable e, JoinPoint thisJoinPoint) {
		
		 if ( thisJoinPoint.getTarget() == null )
			 return;
		 
		Logger logger = EscriptionLogger.getApplicationLogger(thisJoinPoint.getTarget().getClass().getCanonicalName());
		String message = String.format("%s with: %s threw %s, took %d(ms)", thisJoinPoint.getSignature(), 
							convertArgumentsToMessage(thisJoinPoint.getArgs()), e.getClass().getCanonicalName(), 
							(System.currentTimeMillis() - methodStarts.get().pop()));

		// Errors are logged at FATAL and exceptions at ERROR, both with the stack trace.
		if ( e instanceof Error ) {			
			logger.fatal(message, e);
		} else {			
			logger.error(message, e);
		}
	}

	// utility methods -- START --
	private String convertArgumentsToMessage(Object[] arguments) {
		if (arguments == null)
			return "null";

		StringBuilder result = new StringBuilder();
		int count = 0;
		for (Object argument : arguments) {
			// Must be checked before isCollection, which also matches primitive arrays, where the
			// cast to Object[] would fail.
			if ( isPrimitiveArray(argument) ) {				
				result.append(argument.getClass().getCanonicalName());
				result.append("[");
				result.append(argument);
				result.append("]");
			} else if ( isCollection(argument) ) {
				List<Object> listArg = Collections.emptyList();
				if ( argument.getClass().isArray() ) {
					listArg = Arrays.asList((Object[])argument);					
				} else if ( argument instanceof Collection ) {
					// Other collections are copied into an ArrayList for indexed access, in the
					// collection's iteration order.
					listArg = argument instanceof List ? (List<Object>)argument : new ArrayList<Object>((Collection<?>)argument);
				}
				result.append(argument.getClass().getCanonicalName());
				result.append("[");
				for ( int i=0; i < listArg.size() && i < MAXIMUM_ARGUMENTS; i++ ) {
					// Each element is printed reflectively, field by field, rather than through
					// its own toString.
					result.append(ReflectionToStringBuilder.toString(listArg.get(i)));
					if ( (i+1) < listArg.size() && (i+1) < MAXIMUM_ARGUMENTS ){
						result.append(ARGUMENT_SEPARATOR);
					}
				}
				result.append("]");
			} else if ( argument instanceof String ){
				if ( argument == null ) {
					result.append("[null]"); // very easy to figure out visually				
				} else {
					String argumentString = (String)argument;
					result.append(argument.getClass().getCanonicalName());
					result.append("[");
					// Example: a 300-character string prints only its first 255 characters.
					result.append(argumentString.length() <= MAXIMUM_STRING_SIZE ? argument : argumentString.substring(0, MAXIMUM_STRING_SIZE));
					result.append("]");
				}
			} else {
				// Everything else, including null, goes through StringBuilder.append, which writes
				// "null" for null.
				result.append(argument);
			}
			count++;
			// The separator goes between arguments, never after the last one.
			if (count < arguments.length)
				result.append(ARGUMENT_SEPARATOR);
		}
		return result.toString();
	}
	
	private boolean isCollection(Object argument){		
		if ( argument != null && (argument.getClass().isArray() || argument instanceof Collection) ) {
			return true;
		}
		return false;
	}
	
	private boolean isPrimitiveArray(Object argument){
		// Arrays of references, including nested ones like int[][], are Object[] and take the
		// collection path instead.
		if ( argument != null && argument.getClass().isArray() && !(argument instanceof Object[]) ) {
			return true;
		}
		return false;
	}
	
	// utility methods -- END --

	   
     private static Throwable initFailureCause;

     /**
     * The aspect instance
     */
    public static MethodLoggingAspect perSingletonInstance;

    static {
        try {
            postClinit();
        } catch (Throwable t) {
            // Kept so that aspectOf can report it as the cause instead of losing it.
            initFailureCause = t;
        }
    }

    /**
     * Returns the singleton aspect instance.
     */
    public static MethodLoggingAspect aspectOf() {
        if (perSingletonInstance == null) {
            // Reached only when the static initializer failed to create the instance.
            throw new NoAspectBoundException("com_ixnotec_escription_common_logging_MethodLoggingAspect",
                    initFailureCause);
        }
       
        return perSingletonInstance;
    }

    /**
     * Checks if the singleton aspect instance exists.
     *
     * @return {@code true} if it is, {@code false} otherwise
     */
    public static boolean hasAspect() {
        if (perSingletonInstance != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Actually creates the instance.
     */
    private static void postClinit() {
        perSingletonInstance = new MethodLoggingAspect();
    }

}
