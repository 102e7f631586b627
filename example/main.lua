-- Calls every function of the plug-in; the listeners print what arrives.
local fortumo = require "plugin.fortumo"

local function show(name)
	return function(e)
		print(name, e.billingStatus or e.status, e.productName or e.result, e.details and #e.details)
	end
end

fortumo.setLoggingEnabled(true)
fortumo.setStatusChangeListener(show("status change"))
fortumo.serviceId("service", "secret")
fortumo.productName("sword")
fortumo.displayString("A sword")
fortumo.priceAmount("0.99")
fortumo.priceCurrency("EUR")
fortumo.setIcon(1)
fortumo.consumable(true)
fortumo.creditsMultiplier(1.5)
fortumo.makePayment(function(e)
	show("makePayment")(e)
	-- a later payment, with no listener of its own
	fortumo.productName("shield")
	fortumo.serviceId("service", "secret")
	fortumo.makePayment()
end)
fortumo.productName("sword")
fortumo.findPayment(show("findPayment"))
fortumo.serviceId("service", "secret")
fortumo.findPaymentHistory(show("findPaymentHistory"))
fortumo.serviceId("service", "secret")
fortumo.findService(show("findService"))
